/*
 * Scans a card barcode with the camera and returns the accepted code to the caller as the
 * "RESULT_EXTRA" string with RESULT_OK. onCreate sets up the toolbar and hint, then asks for
 * camera permission. A grant starts continuous decoding through startScanning. A denial shows a
 * snackbar whose settings action sets permissionPending, so onResume asks again when the user
 * comes back. Each decoded barcode is checked by the rule for typeCard. An accepted code finishes
 * the activity, and a rejected one shows statusText while scanning goes on. Lifecycle callbacks
 * are forwarded to captureManager, which stays null until the first grant.
 */
package ru.renrevo.app.ui.cards.add

import com.google.zxing.ResultPoint
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import javax.inject.Inject
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.openAppSettings
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showSnackBar
import ru.renrevo.app.core.platform.BindingActivity
import ru.renrevo.app.data.service.InputValidator
import app.ui.binding.ScannerBinding

class ScanCardActivity : BindingActivity<ScannerBinding>() {

    @Inject
    lateinit var validationService: InputValidator

    /**
     * Set only by the snackbar's settings action, and cleared in onResume just before the
     * permission is asked again.
     */
    private var permissionPending = false
    /**
     * Null until permission is granted, so the forwarded lifecycle calls do nothing before that.
     */
    private var captureManager: CaptureManager? = null
    /**
     * Read once. It falls back to "USER" when the extra is absent, and it is null when the intent
     * has no extras; a null or unknown value matches neither branch in barcodeResult, so no code
     * is ever accepted.
     */
    private val typeCard: String? by lazy {
        intent.extras?.getString("TYPE_CARD", "USER")
    }

    companion object Launcher {
        /**
         * The result goes back through the fragment's onActivityResult with this requestCode.
         */
        fun start(fragment: Fragment, context: Context, requestCode: Int, typeCard: String) {
            val intent = Intent(context, ScanCardActivity::class.java)
            intent.putExtra("TYPE_CARD", typeCard)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Registered in a property initializer, so registration happens before the activity is
     * started, which the activity result API requires.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted: Boolean ->
        onPermissionResult(granted)
    }

    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            startScanning()
        } else {
            showPermissionDeniedDialog()
        }
    }

    private fun startScanning() {
        // The guard keeps a repeated grant from creating a second CaptureManager.
        if (captureManager == null) {
            captureManager = CaptureManager(this, binding?.barcodeView)
            captureManager?.initializeFromIntent(intent, null)
            captureManager?.decode()
        }

        binding?.barcodeView?.decodeContinuous(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult?) {
                // A null result becomes an empty string, which fails both type checks.
                val barcode = result?.text ?: ""
                when (typeCard) {
                    "USER" -> {
                        // User card barcodes carry a "25" prefix in front of the card number
                        if (barcode.startsWith("25") && barcode.length > 2) {
                            // For example, "251234" gives "1234", which must then pass
                            // isCardNumber; a bare "25" fails the length check.
                            val code = barcode.substring(2)
                            if (validationService.isCardNumber(code)) {
                                binding?.statusText?.hide()
                                setResult(Activity.RESULT_OK, Intent().apply {
                                    putExtra("RESULT_EXTRA", code)
                                })
                                finish()
                            } else {
                                binding?.statusText?.show()
                            }
                        } else {
                            binding?.statusText?.show()
                        }
                    }

                    "GIFT" -> {
                        // Any barcode with at least one digit is accepted unchanged: "AB1" is
                        // returned, and "ABC" is rejected.
                        val patternLetterNumber = "[0-9]".toRegex()
                        if (patternLetterNumber.containsMatchIn(barcode)) {
                            binding?.statusText?.hide()
                            setResult(Activity.RESULT_OK, Intent().apply {
                                putExtra("RESULT_EXTRA", barcode)
                            })
                            finish()
                        } else {
                            binding?.statusText?.show()
                        }
                    }
                }
            }

            override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {
            }

        })
        // Resumes the barcode view so that decoding starts.
        binding?.barcodeView?.resume()
    }

    private fun requestCameraPermission() {
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ScannerBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setSupportActionBar(binding?.toolbar)
        supportActionBar?.apply {
            title = ""
            setHomeAsUpIndicator(DrawableIds.backArrow)
            setDisplayHomeAsUpEnabled(true)
        }

        // Every type other than "GIFT", null included, gets the user card hint.
        if (typeCard == "GIFT") {
            binding?.hintText?.text = resources.getString(MainResourceIds.scanGiftCardHint)
        } else {
            binding?.hintText?.text = resources.getString(MainResourceIds.scanUserCardHint)
        }

        binding?.barcodeView?.statusView?.text = ""
        // Permission is asked on every creation, including recreation after a configuration
        // change.
        requestCameraPermission()
    }

    override fun onDestroy() {
        super.onDestroy()
        captureManager?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        captureManager?.onPause()
    }

    override fun onResume() {
        super.onResume()
        captureManager?.onResume()
        if (permissionPending) {
            permissionPending = false
            // The flag is cleared first, so each return from settings triggers only one new
            // request.
            requestCameraPermission()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureManager?.onSaveInstanceState(outState)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves like back. No result is set on this path, so the caller gets the activity's
        // default result.
        onBackPressed()
        return true
    }

    private fun showPermissionDeniedDialog() {
        showSnackBar(
            msg = getString(MainResourceIds.cameraPermissionMessage),
            action = getString(MainResourceIds.openSettingsText),
            clickAction = {
                openAppSettings()
                // Ask again once the user returns from the settings screen
                permissionPending = true
            },
            duration = -2
        )
    }
}
