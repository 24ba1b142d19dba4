/*
 * Camera screen that asks for the camera permission on create. Once granted, it decodes one
 * barcode at a time and hands each non-empty code to ScanBarcodeViewModel. While started, the
 * activity collects the view model's state and renders it. Loading shows the progress bar. A found
 * product is pushed into the deep link subject as a NEW pair with the product id, and the screen
 * closes. Any error restarts decoding. After a denial, the snackbar offers app settings, and
 * permissionPending makes onResume ask again on return.
 */
package ru.renrevo.app.ui.catalog.search

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.api.DeepLinkSubjects
import app.res.DrawableIds
import app.ui.binding.ScannerWithProgressBinding
import ru.renrevo.app.R
import ru.renrevo.app.core.extension.openAppSettings
import ru.renrevo.app.core.extension.showFailure
import ru.renrevo.app.core.extension.showSnackBar
import ru.renrevo.app.core.platform.BindingActivity
import ru.renrevo.app.domain.model.ScanBarcodeFailure
import ru.renrevo.common.ui.UiState
import ru.renrevo.core.common.OpenDeepLink

/**
 * Scans a product's barcode and looks it up in the catalog. A found product opens in the root
 * screen's catalog tab through the product link channel; an unknown barcode shows a notice and
 * scanning goes on.
 */
class ScanBarcodeActivity : BindingActivity<ScannerWithProgressBinding>() {

    @Inject
    lateinit var deepLink: DeepLinkSubjects

    /**
     * Set when the user leaves for app settings from the denial snackbar; onResume clears it and
     * launches the permission request again.
     */
    private var permissionPending = false

    /**
     * Built on first use with the inherited viewModelFactory; the first access comes from the
     * state collection started in onCreate.
     */
    private val viewModel: ScanBarcodeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[ScanBarcodeViewModel::class.java]
    }

    /**
     * Registered as a property initializer, so the launcher exists before the activity is started,
     * as the activity result API requires.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted: Boolean ->
        if (granted) {
            scanNext()
        } else {
            showSnackBar(
                msg = getString(R.string.camera_permission_title),
                action = getString(R.string.camera_permission_action),
                clickAction = {
                    openAppSettings()
                    permissionPending = true
                },
                duration = -2
            )
        }
    }

    /** Decodes one barcode at a time, so a code is sent once and not again while it is looked up. */
    private fun scanNext() {
        binding?.barcodeView?.decodeSingle(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult?) {
                // A null result or null text becomes empty, and decoding just restarts without
                // asking the view model.
                val barcode = result?.text.orEmpty()
                if (barcode.isEmpty()) scanNext() else viewModel.searchBarcode(barcode)
            }

            override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) = Unit
        })
        // resume starts the camera preview that decodeSingle reads from; after a fresh grant, this
        // is where the camera first opens.
        binding?.barcodeView?.resume()
    }

    private fun render(state: UiState?) {
        // The bar shows only in LoadingState; null, IdleState and every other state hide it.
        binding?.progressBar?.isVisible = state == UiState.LoadingState
        when (state) {
            is ScanBarcodeViewModel.ProductFoundState -> {
                // The link is emitted before finish, so the product is sent even though this
                // screen closes right after.
                deepLink.stringLinkErrors().onNext(OpenDeepLink.NEW to state.productId)
                finish()
            }
            is UiState.ErrorState -> {
                // Only NotFoundFailure replaces the hint text in place; other failures go through
                // showFailure.
                if (state.failure == ScanBarcodeFailure.NotFoundFailure) {
                    binding?.text?.setText(R.string.scan_barcode_not_found)
                } else {
                    showFailure(state.failure)
                }
                // Decoding stops after each code, so it restarts here after any error; a
                // successful lookup never restarts it.
                scanNext()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScannerWithProgressBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setSupportActionBar(binding?.toolbar)
        supportActionBar?.apply {
            title = ""
            setHomeAsUpIndicator(DrawableIds.backArrow)
            setDisplayHomeAsUpEnabled(true)
        }
        // Clears the scanner's own status text so that only binding.text carries hints.
        binding?.barcodeView?.statusView?.text = ""
        binding?.text?.setText(R.string.scan_barcode_hint)
        lifecycleScope.launch {
            // The flow is collected anew each time the activity returns to STARTED, so the latest
            // state is rendered again then; a stored ErrorState thus restarts decoding.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { render(it) }
            }
        }
        // The request runs on every create, recreation included; a grant starts decoding through
        // scanNext.
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    override fun onResume() {
        super.onResume()
        if (permissionPending) {
            permissionPending = false
            permissionLauncher.launch(Manifest.permission.CAMERA)
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            binding?.barcodeView?.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing stops the camera while the screen is not in front; onResume resumes it when the
        // permission is held.
        binding?.barcodeView?.pause()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves like the back button.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
