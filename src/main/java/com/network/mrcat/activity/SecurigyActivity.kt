/*
 * Runs a short animated scan screen whose title, animation asset and analytics event are chosen by
 * the integer "type" extra, which defaults to 0 when absent. When the animation ends, an
 * interstitial ad is requested with the code 28, 29 or 30, matching the type. A MrCatEvent
 * carrying one of those codes arrives through EventBus on the main thread and leads to toResult.
 * toResult opens the result screen for the current type and closes this one. Back presses open a
 * confirmation dialog instead of leaving directly.
 */
package com.network.mrcat.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.network.mrcat.R
import com.network.mrcat.advertisement.AdManage
import com.network.mrcat.data.MrCatEvent
import com.network.mrcat.databinding.ActivitySecurityLayoutBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SecurigyActivity : AppCompatActivity() {
    private lateinit var context: Context
    private lateinit var activitySecurityLayoutBinding: ActivitySecurityLayoutBinding
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Set once in onCreate and read later by the animation listener and by toResult, so both
     * branch on the same value. A value outside 0..2 keeps the layout's default title and
     * animation, shows no ad and starts no result screen.
     */
    var type: Int? = null
    /**
     * Holds the most recently built exit dialog so that its buttons and onDestroy can dismiss it.
     */
    private var dissConnetDialog: AlertDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        activitySecurityLayoutBinding = ActivitySecurityLayoutBinding.inflate(layoutInflater)
        setContentView(activitySecurityLayoutBinding.root)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        type = intent.getIntExtra("type", 0)
        when (type) {
            0 -> {
                activitySecurityLayoutBinding.header.headerTitle.setText("Security")
                activitySecurityLayoutBinding.securityAnnimation.setAnimation("security.json")
                val bundle = Bundle()
                mFirebaseAnalytics?.logEvent("E2_secureact", bundle)
            }
            1 -> {
                activitySecurityLayoutBinding.header.headerTitle.setText("Gamelink")
                activitySecurityLayoutBinding.securityAnnimation.setAnimation("booster.json")
                val bundle = Bundle()
                mFirebaseAnalytics?.logEvent("E1_boostact", bundle)
            }
            2 -> {
                activitySecurityLayoutBinding.header.headerTitle.setText("Network Test")
                activitySecurityLayoutBinding.securityAnnimation.setAnimation("NetworkTest.json")
                val bundle = Bundle()
                mFirebaseAnalytics?.logEvent("E3_networkact", bundle)
            }
        }
        activitySecurityLayoutBinding.securityAnnimation.playAnimation()
        activitySecurityLayoutBinding.header.leftLayout.setOnClickListener {
            onBackPressed()
        }
        // Fires when the animation completes. The middle argument of each showIntAd call is the
        // code that onMessageEvent later matches.
        activitySecurityLayoutBinding.securityAnnimation.addAnimatorListener(object :
            AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                when (type) {
                    0 -> {
                        AdManage.showIntAd(
                            this@SecurigyActivity as Activity,
                            28,
                            AdManage.secureact
                        )
                    }

                    1 -> {
                        AdManage.showIntAd(
                            this@SecurigyActivity as Activity,
                            29,
                            AdManage.gamelinkact
                        )
                    }

                    2 -> {
                        AdManage.showIntAd(
                            this@SecurigyActivity as Activity,
                            30,
                            AdManage.networkact
                        )
                    }
                }
            }
        })


    }

    fun toResult() {
        // toResult is called from onMessageEvent, which runs on the main thread, so the
        // no-argument Handler posts there and the start and finish happen 200 ms later. finish
        // runs even when type matches no branch.
        Handler().postDelayed({
            when (type) {
                0 -> startActivity(Intent(context, SecurityResultActivity::class.java))
                1 -> startActivity(Intent(context, BoosterActivity::class.java))
                2 -> startActivity(Intent(context, NetWorkTestActivity::class.java))
            }
            finish()
        }, 200)
    }

    override fun onBackPressed() {
        showDissConnetDialog()
    }

    override fun onStart() {
        super.onStart()
        // The check stops a second register call, which EventBus rejects, when onStart runs again
        // after the activity returns from the background.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dissConnetDialog?.dismiss()
        // Unregistering only here keeps the subscriber active while the activity is stopped, so an
        // event that arrives in the background can still launch the result screen.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MrCatEvent) {
        // Any of the three codes calls toResult, which picks its target from type rather than from
        // the event code. For example, an event of 29 with type 0 opens SecurityResultActivity.
        when (event.eventType) {
            28 -> {
                toResult()
            }

            29 -> {
                toResult()
            }

            30 -> {
                toResult()

            }
        }
    }

    /**
     * 退出彈窗
     */
    fun showDissConnetDialog() {
        // Avoids building a dialog on a destroyed activity, whose window can no longer show it.
        if (isDestroyed) {
            return
        }
        val layoutRoot = LayoutInflater.from(context)
            .inflate(R.layout.dialog_fun_ex_layout, null, false)
        dissConnetDialog = AlertDialog.Builder(context, R.style.MrCatDialog)
            .setView(layoutRoot)
            .create()
        dissConnetDialog?.setCanceledOnTouchOutside(false)
        dissConnetDialog?.show()
        // The size is set after show because the dialog window applies its own layout when it is
        // shown.
        dissConnetDialog?.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // This button dismisses the dialog and also finishes the activity, leaving without any
        // result screen.
        layoutRoot.findViewById<TextView>(R.id.later_button).setOnClickListener {
            this.dissConnetDialog?.let {
                it.dismiss()
                finish()
            }
        }
        // This button only dismisses the dialog, so the user stays on the scan screen.
        layoutRoot.findViewById<TextView>(R.id.disconnect_button).setOnClickListener {
            this.dissConnetDialog?.let {
                it.dismiss()
            }
        }
    }

}
