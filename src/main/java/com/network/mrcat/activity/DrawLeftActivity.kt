/*
 * Settings screen whose header back button, about, share and rate entries all go to one click
 * handler. Back presses go to AdManage.showIntAd, not straight to finishing. The activity
 * registers with EventBus in onStart and unregisters in onDestroy, posting event type 6 as it
 * goes. It closes itself 200 ms after an event of type 4 unless DataManage.isReturnDesk is set.
 * The rating dialog fills rateListView with its five heart views; setRateStatus records the tapped
 * index in buttongType, and the confirm button reads it.
 */
package com.network.mrcat.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.network.mrcat.R
import com.network.mrcat.advertisement.AdManage
import com.network.mrcat.data.DataManage
import com.network.mrcat.data.MrCatEvent
import com.network.mrcat.databinding.ActivityDrawLeftLayoutBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DrawLeftActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var context: Context
    private lateinit var activityDrawLeftLayoutBinding: ActivityDrawLeftLayoutBinding
    private lateinit var rateDialog: AlertDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        activityDrawLeftLayoutBinding = ActivityDrawLeftLayoutBinding.inflate(layoutInflater)
        setContentView(activityDrawLeftLayoutBinding.root)
        activityDrawLeftLayoutBinding.header.headerTitle.text = "Setting"
        activityDrawLeftLayoutBinding.header.leftLayout.setOnClickListener(this)
        activityDrawLeftLayoutBinding.goToAbout.setOnClickListener(this)
        activityDrawLeftLayoutBinding.shareApp.setOnClickListener(this)
        activityDrawLeftLayoutBinding.rateStart.setOnClickListener(this)
    }

    /**
     * Dispatches by view id. Clicks on views without one of these four ids do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.leftLayout -> {
                onBackPressed()
            }
            R.id.go_to_about -> {
                toAboutActivity()
            }
            R.id.share_app -> {
                shareApp()
            }
            R.id.rate_start -> {
                initRateDialog()
            }
        }

    }

    /**
     * super is not called here, so this method does not finish the activity itself; leaving
     * depends on what showIntAd does with code 4 and menuback.
     */
    override fun onBackPressed() {
        AdManage.showIntAd(this, 4, AdManage.menuback)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the screen returns to the foreground, and EventBus throws if the
        // same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering before posting means this activity does not receive its own type 6 event.
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().post(MrCatEvent(6))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MrCatEvent) {
        // Only type 4 is handled; other event types are ignored.
        when (event.eventType) {
            4 -> {
                // When isReturnDesk is true, the activity stays open.
                if (DataManage.isReturnDesk) return
                Handler().postDelayed({
                    finish()
                }, 200)
            }
        }
    }

    /**
     * Sends the store link as plain text through ACTION_SEND without a chooser, leaving the choice
     * of target to the system.
     */
    private fun shareApp() {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(
            Intent.EXTRA_TEXT,
            "https://play.google.com/store/apps/details?id=com.network.mrcat"
        )
        intent.type = "text/plain"
        startActivity(intent)
    }

    private fun toAboutActivity() {
        val intent = Intent(this@DrawLeftActivity, AoubtUsActivity::class.java)
        startActivity(intent)
    }

    /**
     * Keeps the last tapped heart index across dialogs, since initRateDialog does not reset it. It
     * starts at 0, so confirming before any tap gives the thank-you toast.
     */
    private var buttongType = 0
    private var rateListView = ArrayList<ImageView>()
    /**
     * Builds a fresh dialog on every call. rateListView is cleared first so that positions 0 to 4
     * map to iv_0 to iv_4 of this dialog's view, which setRateStatus relies on.
     */
    fun initRateDialog() {
        // Showing a dialog from a destroyed activity would fail, so the call is skipped then.
        if (isDestroyed) return
        rateListView.clear()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_rate_use_layout, null, false)
        rateDialog = AlertDialog.Builder(context, R.style.MrCatDialog).setView(view).create()
        // Touches outside the dialog do not dismiss it; only close, cancel or confirm do.
        rateDialog.setCanceledOnTouchOutside(false)
        rateDialog.show()
        rateDialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.findViewById<View>(R.id.close).setOnClickListener {
            rateDialog.dismiss()

        }
        view.findViewById<View>(R.id.iv_0).setOnClickListener {
            setRateStatus(0)
        }
        view.findViewById<View>(R.id.iv_1).setOnClickListener {
            setRateStatus(1)
        }
        view.findViewById<View>(R.id.iv_2).setOnClickListener {
            setRateStatus(2)
        }
        view.findViewById<View>(R.id.iv_3).setOnClickListener {
            setRateStatus(3)
        }
        view.findViewById<View>(R.id.iv_4).setOnClickListener {
            setRateStatus(4)
        }
        rateListView.add(view.findViewById(R.id.iv_0))
        rateListView.add(view.findViewById(R.id.iv_1))
        rateListView.add(view.findViewById(R.id.iv_2))
        rateListView.add(view.findViewById(R.id.iv_3))
        rateListView.add(view.findViewById(R.id.iv_4))
        view.findViewById<View>(R.id.cancel_button).setOnClickListener {
            rateDialog.dismiss()
        }
        view.findViewById<View>(R.id.confirm_button).setOnClickListener {
            rateDialog.dismiss()
            // Low ratings only get a thank-you; high ratings open the store page
            if (buttongType < 3) {
                // Index 2 (three filled hearts) still ends up here; index 3 or 4 (four or five
                // hearts) goes to the store.
                Toast.makeText(context, "Thank you for your rating！", Toast.LENGTH_SHORT).show()
            } else {
                // First tries the market URI, limited to the com.android.vending package. If
                // startActivity throws, for example when no activity can handle it, the catch
                // opens the web store URL with no package set.
                try {
                    val uri: Uri = Uri.parse("market://details?id=${packageName}")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.setPackage("com.android.vending")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    val uri =
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            }
        }
    }
    /**
     * For type 2, hearts 0, 1 and 2 become selected and hearts 3 and 4 unselected. Before
     * initRateDialog has filled the list, only buttongType changes.
     */
    fun setRateStatus(type: Int) {
        buttongType = type
        // Fill every heart up to and including the chosen one
        for (i in 0 until rateListView.size) {
            if (i <= type) {
                rateListView[i].setImageResource(R.mipmap.po_heart_selected)
            } else {
                rateListView[i].setImageResource(R.mipmap.po_heart_unselected)
            }
        }
    }
}
