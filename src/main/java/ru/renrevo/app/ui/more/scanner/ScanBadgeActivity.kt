/*
 * Runs a badge scanner: the camera permission is requested on create, and once granted, barcodes
 * are decoded continuously and each decoded text becomes a badge submission through
 * BadgeViewModel. Text the digits check accepts is sent as a numeric badge id, while other text is
 * parsed as JSON holding host, tt and region. The view model's state drives a progress animation
 * in a Compose view, and when that animation closes the activity finishes with RESULT_OK or result
 * code 2. The CaptureManager is created lazily and held in a field so the lifecycle overrides can
 * forward pause, resume, destroy and saved state to it. A refused permission shows a snackbar that
 * opens app settings and sets a flag, so onResume asks again.
 */
package ru.renrevo.app.ui.more.scanner

import app.analytics2.AnalyticsTracker
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import app.api.AppCache
import app.ui.binding.ScannerScreenBinding
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import javax.inject.Inject
import org.json.JSONObject
import app.res.DrawableIds
import app.res.MainResourceIds
import res.ViewIds
import ru.renrevo.app.core.extension.isDigitsOnly
import ru.renrevo.app.core.extension.makeStatusBarTransparent
import ru.renrevo.app.core.extension.openAppSettings
import ru.renrevo.app.core.extension.showSnackBar
import ru.renrevo.app.core.platform.BindingActivity
import ru.renrevo.app.ui.promotions.ModalScanBadgeBottomSheet
import ru.renrevo.app.widgets.compose.CustomProgressBarView
import ru.renrevo.app.widgets.compose.EventCustomProgressBar
import ru.renrevo.common.ui.IdleState
import ru.renrevo.common.ui.UiState
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.textStyle

/**
 * The caller gets RESULT_OK on success, or code 2 with ERROR_KEY set to 1100 when the scanned text
 * cannot be used and 1101 when the progress animation closes with an error.
 */
class ScanBadgeActivity : BindingActivity<ScannerScreenBinding>() {

    companion object {

        /**
         * startActivityForResult sends the finish code back to the calling activity under the
         * given requestCode.
         */
        fun start(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, ScanBadgeActivity::class.java), requestCode)
        }
    }

    /**
     * This must be set before onCreate reads the qrScan strings, otherwise the lateinit access
     * throws.
     */
    @Inject
    lateinit var helperRepository: AppCache

    /**
     * Null until startScanner first runs; the lifecycle overrides use safe calls, so they do
     * nothing before then.
     */
    private var capture: CaptureManager? = null

    /**
     * True only between a tap on the snackbar's settings action and the next onResume, which
     * clears it and asks again.
     */
    private var cameraPermissionPending = false

    /**
     * Registered as a field initializer so registration happens before the activity is started, as
     * the Activity Result API requires.
     */
    private val permissionLauncher =
        registerForActivityResult(RequestPermission()) { isGranted ->
            onCameraPermissionResult(isGranted)
        }

    private fun requestCameraPermission() {
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    private fun startScanner() {
        // The guard keeps one CaptureManager across repeated grants, while decodeContinuous and
        // resume below still run on each call.
        if (capture == null) {
            capture = CaptureManager(this, binding?.barcodeView).apply {
                // A null saved state is passed, so no earlier capture state is restored here.
                initializeFromIntent(intent, null)
            }
            capture?.decode()
        }

        // The callback runs for each decoded barcode, and null or empty text is ignored. A digit
        // string beyond Long range, for example twenty nines, makes toLongOrNull return null and
        // ends with error 1100.
        binding?.barcodeView?.decodeContinuous(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult?) {
                val resultString = result?.text ?: ""
                if (resultString.isNotEmpty()) {
                    if (resultString.isDigitsOnly()) {
                        // Pausing capture before sending stops further decoding while the badge
                        // request runs.
                        capture?.onPause()
                        val badgeId = resultString.toLongOrNull()
                        if (badgeId != null) {
                            scanBadgeId(badgeId)
                        } else {
                            // result code 2 reports a scan error to the caller
                            Intent().let {
                                it.putExtra("ERROR_KEY", 1100)
                                setResult(2, it)
                                finish()
                            }
                        }
                    } else {
                        try {
                            capture?.onPause()
                            // For example, {"host":"h","region":"7","tt":"3"} becomes
                            // scanHostBadge(7, 3, "h"). A missing key makes getString throw, and a
                            // non-numeric region or tt makes toInt throw. Both are caught below
                            // and reported as 1100.
                            val qrScan = JSONObject(resultString)
                            val host = qrScan.getString("host")
                            val tt = qrScan.getString("tt")
                            val region = qrScan.getString("region")
                            scanHostBadge(region.toInt(), tt.toInt(), host)
                        } catch (e: Throwable) {
                            // result code 2 reports a scan error to the caller
                            Intent().let {
                                it.putExtra("ERROR_KEY", 1100)
                                setResult(2, it)
                                finish()
                            }
                        }
                    }
                }
            }

            override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) = Unit
        })

        binding?.barcodeView?.resume()
    }

    /**
     * On refusal the scanner is not started. The snackbar stays until acted on, and its action
     * sets the pending flag after opening settings, so returning to the activity triggers a new
     * request.
     */
    private fun onCameraPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            startScanner()
        } else {
            showSnackBar(
                msg = getString(MainResourceIds.camera_permission_title),
                action = getString(MainResourceIds.camera_permission_action),
                clickAction = {
                    openAppSettings()
                    cameraPermissionPending = true
                },
                // indefinite snackbar duration
                duration = -2
            )
        }
    }

    /**
     * ViewModelProvider returns the same activity-scoped BadgeViewModel that composeMiddle
     * observes, so the submission's state reaches the progress animation.
     */
    private fun scanHostBadge(region: Int, tt: Int, host: String) {
        val viewModel = ViewModelProvider(this, viewModelFactory)[BadgeViewModel::class.java]
        viewModel.sendBadgeData(regionID = region, tt = tt, host = host)
    }

    /**
     * Same shared view model as scanHostBadge, but only the badge argument is passed.
     */
    private fun scanBadgeId(badgeId: Long) {
        val viewModel = ViewModelProvider(this, viewModelFactory)[BadgeViewModel::class.java]
        viewModel.sendBadgeData(badge = badgeId)
    }

    private fun setupToolbar() {
        makeStatusBarTransparent()
        setSupportActionBar(binding?.toolbar)
        supportActionBar?.run {
            title = ""
            setHomeAsUpIndicator(DrawableIds.ic_back)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun setupWindowInsets() {
        binding?.contentLayout?.setOnApplyWindowInsetsListener { v: View, insets: WindowInsets ->
            applyWindowInsets(v, insets)
        }
    }

    /**
     * The toolbar gets the insets first, which it needs under the transparent status bar set in
     * setupToolbar. They are then consumed so the rest of the layout does not apply them again.
     */
    private fun applyWindowInsets(view: View, windowInsets: WindowInsets): WindowInsets {
        binding?.toolbar?.dispatchApplyWindowInsets(windowInsets)
        return windowInsets.consumeSystemWindowInsets()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScannerScreenBinding.inflate(layoutInflater)
        setContentView(binding?.contentLayout)
        setupToolbar()

        // Shared by composeTop and composeMiddle. It becomes true on the first LoadingState, which
        // slides the top panel out by twice its height.
        var hideBottomButton = mutableStateOf(false)
        binding?.barcodeView?.statusView?.text = ""
        binding?.composeTop?.setContent {
            AppTheme {
                AnimatedVisibility(
                    visible = hideBottomButton.value.not(),
                    exit = slideOutVertically { it + it },
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable {
                                // This re-check ignores clicks that arrive while the panel is
                                // already leaving.
                                if (hideBottomButton.value.not()) {
                                    supportFragmentManager.commit {
                                        replace(ViewIds.container, ModalScanBadgeBottomSheet.newInstance(true))
                                    }
                                }
                            }
                            .alpha(0.5f)
                            .background(
                                Color.Black,
                                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                            ),
                        contentAlignment = Alignment.TopCenter
                    ) {
                        Text(
                            "Подробнее про бейдж гостя",
                            modifier = Modifier.padding(vertical = 24.dp),
                            style = textStyle(TextSize.Custom(14.sp))
                        )
                    }
                }
            }
        }

        AnalyticsTracker.EcommerceTracker.trackElementClick(baseContext)

        requestCameraPermission()

        val viewModel = ViewModelProvider(this, viewModelFactory)[BadgeViewModel::class.java]
        // The cached strings are read once. If the value is null at this moment, the bottom text
        // stays empty and is not updated later.
        val qrScanResponse = helperRepository.observeStrings().value?.qrScan
        binding?.composeBottom?.setContent {
            AppTheme {
                Box(modifier = Modifier.padding(horizontal = 32.dp)) {
                    Text(
                        text = qrScanResponse?.scanMainDesc?.description ?: "",
                        textAlign = TextAlign.Center,
                        style = textStyle(TextSize.Custom(16.sp))
                    )
                }
            }
        }

        binding?.composeMiddle?.setContent {
            val state by viewModel.state.collectAsState()
            // Keyed on state, so the event is rebuilt on each state change. The LoadingState
            // branch also dismisses any open ModalScanBadgeBottomSheet and hides the top panel as
            // a side effect.
            val eventAnimation = remember(state) {
                val event = when (state) {
                    UiState.LoadingState -> {
                        supportFragmentManager.fragments.forEach { fragments ->
                            if (fragments is ModalScanBadgeBottomSheet) {
                                fragments.dismiss()
                            }
                        }
                        hideBottomButton.value = true
                        EventCustomProgressBar.LOADING
                    }

                    is UiState.ErrorState -> EventCustomProgressBar.ERROR_STOP
                    // Any state other than the three listed maps to NULL.
                    IdleState -> EventCustomProgressBar.SUCCESS_STOP
                    else -> EventCustomProgressBar.NULL
                }
                mutableStateOf(event)
            }
            AppTheme {
                CustomProgressBarView(
                    eventAnim = eventAnimation
                ) { id ->
                    when (id) {
                        // The animation reports CLOSE_SUCCESS or CLOSE_ERROR through this
                        // callback, and only these two end the activity.
                        EventCustomProgressBar.CLOSE_SUCCESS -> {
                            setResult(RESULT_OK)
                            finish()
                        }

                        EventCustomProgressBar.CLOSE_ERROR -> {
                            Intent().let {
                                it.putExtra("ERROR_KEY", 1101)
                                setResult(2, it)
                                finish()
                            }
                        }

                        else -> {}
                    }
                }
            }
        }

        setupWindowInsets()
    }

    /**
     * Forwarded after super, and only if the scanner was ever started.
     */
    override fun onDestroy() {
        super.onDestroy()
        capture?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        capture?.onPause()
    }

    /**
     * Capture resumes only if it already exists. The pending flag is cleared before requesting
     * again, so a second refusal needs another tap on the snackbar action.
     */
    override fun onResume() {
        super.onResume()
        capture?.onResume()

        if (cameraPermissionPending) {
            cameraPermissionPending = false
            requestCameraPermission()
        }
    }

    /**
     * The capture state is written into the bundle, but startScanner passes null when initializing
     * and does not read it back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        capture?.onSaveInstanceState(outState)
    }

    /**
     * The toolbar's up arrow behaves like back, and returning true marks the navigation as
     * handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
