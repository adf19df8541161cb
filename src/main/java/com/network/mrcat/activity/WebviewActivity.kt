/*
 * Shows the privacy policy from the app's assets in a WebView under a "Privacy Policy" header. The
 * header's left button finishes the page.
 */
package com.network.mrcat.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.network.mrcat.databinding.ActivityWebviewLayoutBinding

/**
 * The privacy policy page, shipped as an asset.
 */
class WebviewActivity : AppCompatActivity() {
    private lateinit var activityWebviewLayoutBinding: ActivityWebviewLayoutBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityWebviewLayoutBinding = ActivityWebviewLayoutBinding.inflate(layoutInflater)
        setContentView(activityWebviewLayoutBinding.root)
        activityWebviewLayoutBinding.header.headerTitle.text = "Privacy Policy"
        activityWebviewLayoutBinding.header.leftLayout.setOnClickListener { finish() }
        activityWebviewLayoutBinding.webview.loadUrl("file:///android_asset/privacy_policy.html")
    }
}
