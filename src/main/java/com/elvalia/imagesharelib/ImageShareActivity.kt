/*
 * Hosts the image share fragment, reading a file path and share settings from the intent built by
 * createIntent. The fragment's home action relaunches the app's launcher activity with CLEAR_TOP,
 * which removes activities above an existing instance of it, and shows an interstitial ad unless
 * the user is ad-free. The back action and the system back button both finish with result code
 * 1001, so the caller sees the same code either way.
 */
package com.elvalia.imagesharelib

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.adlib.InterstitialAdManager
import com.elvalia.android_core.binding.activity.activityBinding
import com.elvalia.common.AdPolicy
import com.elvalia.imagesharelib.databinding.ActivityImageShareBinding

class ImageShareActivity : AppCompatActivity() {

    private val binding: ActivityImageShareBinding by activityBinding(R.layout.activity_image_share)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this

        // A missing path becomes an empty string and a missing config falls back to a default
        // ShareFragmentConfig, so the fragment never receives null arguments.
        val path = intent.extras?.getString(KEY_BUNDLE_FILE_PATH).orEmpty()
        val config = intent.extras?.getParcelable<ShareFragmentConfig>(KEY_BUNDLE_CONFIG)
                ?: ShareFragmentConfig()
        val shareFragment = ImageShareFragment.newInstance(
            filePath = path,
            shareFragmentConfig = config
        )

        shareFragment.setHomeClickedListener {
            try {
                // The launcher class is loaded by name through reflection; if the package has no
                // launch intent, nothing happens, and if the class cannot be loaded, the exception
                // is only printed.
                val intent = packageManager.getLaunchIntentForPackage(packageName)
                val launchActivity = intent?.component?.className?.let {
                    Class.forName(it)
                }
                launchActivity?.let {
                    val newIntent = Intent(applicationContext, it).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }
                    startActivity(newIntent)
                    // The ad is shown from this activity right after the launcher activity is
                    // started, and only when AdPolicy does not report ad-free.
                    if (!AdPolicy.isAdFree(this)) {
                        InterstitialAdManager.showAd(this)
                    }
                }
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        }

        shareFragment.setBackClickedListener {
            setResult(1001)
            finish()
        }

        // commitAllowingStateLoss lets the transaction commit even if the activity's state has
        // already been saved.
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragmentContainer, shareFragment)
            .commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        setResult(1001)
        super.onBackPressed()
    }

    companion object {
        private const val KEY_BUNDLE_FILE_PATH = "KEY_BUNDLE_FILE_PATH"
        private const val KEY_BUNDLE_CONFIG = "KEY_BUNDLE_CONFIG"

        /**
         * Builds the launching intent, storing the path and the Parcelable config under the same
         * keys that onCreate reads back.
         */
        fun createIntent(context: Context, filePath: String, shareFragmentConfig: ShareFragmentConfig): Intent {
            return Intent(
                context,
                ImageShareActivity::class.java
            ).apply {
                putExtra(KEY_BUNDLE_FILE_PATH, filePath)
                putExtra(KEY_BUNDLE_CONFIG, shareFragmentConfig)
            }
        }
    }
}
