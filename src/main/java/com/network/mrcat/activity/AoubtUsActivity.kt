/*
 * Shows the about screen with the app's version name. The header's back area closes the page and
 * the privacy row opens WebviewActivity. onCreate inflates the view binding and wires both views
 * to this activity as click listener, so onClick tells them apart by view id.
 */
package com.network.mrcat.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.network.mrcat.MrCatApplicationForJava
import com.network.mrcat.R
import com.network.mrcat.databinding.ActivityAboutUsLayoutBinding
import com.network.mrcat.util.MrCatUtil

class AoubtUsActivity : AppCompatActivity() , View.OnClickListener{
    private lateinit var activityAboutUsLayoutBinding : ActivityAboutUsLayoutBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityAboutUsLayoutBinding = ActivityAboutUsLayoutBinding.inflate(layoutInflater)
        setContentView(activityAboutUsLayoutBinding.root)
        activityAboutUsLayoutBinding.header.leftLayout.setOnClickListener(this)
        activityAboutUsLayoutBinding.toPrivacy.setOnClickListener(this)
        activityAboutUsLayoutBinding.header.headerTitle.text = "Setting"
        // The version name is read through the application object from MrCatApplicationForJava,
        // not through this activity's context.
        activityAboutUsLayoutBinding.tvVersionCodeName.text = MrCatUtil.getVersionName(MrCatApplicationForJava.getMrCatApplication())
    }

    /**
     * v is nullable, so a null view matches no branch and nothing happens.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.leftLayout -> {finish()}
            R.id.to_privacy -> {
                toWebviewActivity()
            }
        }
    }

    private fun toWebviewActivity() {
        startActivity(Intent(this,WebviewActivity::class.java))
    }
}
