package ru.renrevo.app.ui.delivery.address

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.res.AppResources
import app.ui.binding.DetailPanelBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowViewRootImpl
import ru.renrevo.app.R
import ru.renrevo.app.ui.main.MainFragment
import ru.renrevo.app.ui.root.RootActivity
import ru.renrevo.app.widgets.ShadowActionButton
import ru.renrevo.data.repository.auth.AuthConfig
import stubs.geocoder.Geocoder
import stubs.geocoder.Streets
import testsupport.BackendSession
import testsupport.Program
import testsupport.seen
import testsupport.seenTexts
import testsupport.shown
import testsupport.tap
import testsupport.waitSeen
import testsupport.windows
import testsupport.touch

/** A new delivery address typed in from the profile's address list, as the user does, against the geocoder stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "h1600dp") // the profile's rows lie below the first screen, under its card
class AddressJobsTest : BackendSession() {
    private val geocoder = Geocoder.start(0)
    private lateinit var program: Program

    @After
    fun stopGeocoder() = geocoder.stop()

    private fun addresses() = call("v4/order/delivery/address/list/", null).getJSONArray("deliveryAddressItems")

    /** Opens the new-address form from the profile's address list and types [address] into its address field. */
    /** Starts the program signed in, its geocoder the stand-in, on its main screen. */
    private fun launch() {
        token = signIn("+79990000001")
        program = Program(backend).signedIn(token!!)
        AuthConfig(program.app.getSharedPreferences(program.app.packageName + "_preferences", Context.MODE_PRIVATE)).geocoderBaseUrl = geocoder.url()
        program.launch()
        assertTrue(program.runUntil(30) { (program.activity as? RootActivity)?.getCurrentFragment() is MainFragment })
    }

    private fun typeNewAddress(address: String) {
        launch()
        DetailPanelBinding.bind((program.activity as RootActivity).bottomNavigationView()!!).tileFive.touch()
        program.click("My addresses")
        program.tap("Add address")
        assertTrue(program.runUntil(30) { (program.activity as RootActivity).getCurrentFragment() is EnterAddressFragment })
        program.runUntil(2) // the profile's region gives the suggestions' search window
        // the shown window has the focus, as on a device, so the field's suggestions drop down as it is typed in
        Shadow.extract<ShadowViewRootImpl>(program.activity.window.decorView.parent).callWindowFocusChanged(true)
        program.shown<EditText>(AppResources.ResourceIds.firstDropdown).run { requestFocus(); setText(address) }
    }

    /** Touches the save button as a finger does: a button that takes no taps lets the touch go. */
    private fun touchSave() {
        program.shown<ShadowActionButton>(AppResources.ResourceIds.shadowActionButton).touch()
        program.runUntil(3)
    }

    /** An unknown street gets no suggestion, and its save button takes no taps: the backend holds no new address. */
    @Test
    fun unknownStreetIsNotSaved() {
        typeNewAddress("Nowhere Street 7")
        program.shown<EditText>(AppResources.ResourceIds.secondInput).setText("12")
        program.runUntil(3)
        assertTrue(seenTexts().toString(), !seen("Nowhere Street, 7"))
        touchSave()
        assertEquals(1, addresses().length())
        assertTrue((program.activity as RootActivity).getCurrentFragment() is EnterAddressFragment)
    }

    /** A known street's suggestion, picked from the dropdown, is checked by the geocoder and saved with its point. */
    @Test
    fun knownStreetIsSavedWithGeocoderPoint() {
        typeNewAddress("Garden Lane 7")
        val row = { windows().flatMap { w -> generateSequence(listOf(w)) { vs -> vs.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }.flatten() }
            .firstOrNull { it is TextView && it.isShown && it.text.toString() == "Garden Lane, 7, Northtown" } }
        assertTrue(seenTexts().toString(), program.runUntil(30) { row() != null })
        row()!!.touch() // a finger on the dropdown's row
        program.shown<EditText>(AppResources.ResourceIds.secondInput).setText("12")
        val save = program.shown<ShadowActionButton>(AppResources.ResourceIds.shadowActionButton)
        assertTrue(seenTexts().toString(), program.runUntil(30) { save.isClickable })
        touchSave()
        assertTrue(program.runUntil(30) { addresses().length() == 2 })
        val saved = addresses().getJSONObject(1)
        val point = Streets.point(Streets.CITIES[0], "Garden Lane", 7)
        assertEquals("12", saved.getString("apartment"))
        assertEquals(point[0], saved.getDouble("lat"), 1e-6)
        assertEquals(point[1], saved.getDouble("lon"), 1e-6)
    }

    /**
     * From the basket's setup sheet, delivery to a new address: the address list's add opens the form, the map picks
     * the house typed into its field, the form saves it, and the sheet sets the basket up for it with a date and a slot.
     */
    @Test @Config(qualifiers = "h1600dp")
    fun newAddressFromTheSetupSheetByMap() {
        launch()
        call("v4/basket/add/", """{"productId":"1001","quantity":3}""")
        DetailPanelBinding.bind((program.activity as RootActivity).bottomNavigationView()!!).tileOne.touch()
        program.runUntil(5) // the basket loads
        openDeliveryAddresses()
        program.waitSeen("Market Street")
        program.click("Add address")
        assertTrue(program.runUntil(30) { (program.activity as RootActivity).getCurrentFragment() is EnterAddressFragment })
        // the list's sheet stays over the form; a touch outside it closes it
        windows().last().findViewById<View>(com.google.android.material.R.id.touch_outside).touch()
        program.runUntil(2)
        program.click("Pick on the map")
        assertTrue(program.runUntil(15) { program.activity is SelectAddressMapActivity })
        Shadow.extract<ShadowViewRootImpl>(program.activity.window.decorView.parent).callWindowFocusChanged(true)
        program.shown<EditText>(R.id.map_input_field).run { touch(); setText("Garden Lane 7") }
        val row = { windows().flatMap { w -> testsupport.views(w) }.firstOrNull { it is TextView && it.text.toString() == "Garden Lane, 7, Northtown" } }
        assertTrue(seenTexts().toString(), program.runUntil(30) { row() != null })
        row()!!.touch()
        program.waitSeen("Northtown, Garden Lane, 7") // the map moved to the house and names it
        program.shown<View>(R.id.map_action_button).touch()
        program.waitSeen("Garden Lane, 7, Northtown")
        program.shown<EditText>(AppResources.ResourceIds.secondInput).run { touch(); setText("12") }
        val save = program.shown<ShadowActionButton>(AppResources.ResourceIds.shadowActionButton)
        assertTrue(seenTexts().toString(), program.runUntil(30) { save.isClickable })
        touchSave()
        assertTrue(program.runUntil(30) { addresses().length() == 2 })
        val id = addresses().getJSONObject(1).getInt("addrId")
        // back in the basket, the setup sheet's list offers the new address, taken with a slot
        openDeliveryAddresses()
        program.waitSeen("Garden Lane")
        program.tap("Garden Lane")
        program.shown<View>(R.id.confirmButton).touch()
        program.tap("Choose date")
        pickFirst()
        program.tap("Choose time")
        pickFirst()
        program.tap("Select")
        val delivery = { call("v4/basket/", null).getJSONObject("basket").getJSONObject("delivery") }
        assertTrue(program.runUntil(30) { delivery().getBoolean("isDelivery") && delivery().getJSONObject("deliveryParameters").getJSONObject("dst").getInt("addrId") == id })
    }

    /** The saved address, opened on the map from its form, shows there at its house. */
    @Test
    fun savedAddressShowsOnTheMap() {
        launch()
        DetailPanelBinding.bind((program.activity as RootActivity).bottomNavigationView()!!).tileFive.touch()
        program.click("My addresses")
        program.tap("Market Street")
        assertTrue(program.runUntil(30) { (program.activity as RootActivity).getCurrentFragment() is EnterAddressFragment })
        program.click("Pick on the map")
        assertTrue(program.runUntil(15) { program.activity is SelectAddressMapActivity })
        program.runUntil(5) // the map names the house at its point, as the geocoder answers
        program.waitSeen("Market Street, 10")
    }

    /** A saved address's form, left for the map and back without a pick, keeps its flat and can still be saved. */
    @Test
    fun mapLeftWithoutPickKeepsTheForm() {
        launch()
        DetailPanelBinding.bind((program.activity as RootActivity).bottomNavigationView()!!).tileFive.touch()
        program.click("My addresses")
        program.tap("Market Street")
        assertTrue(program.runUntil(30) { (program.activity as RootActivity).getCurrentFragment() is EnterAddressFragment })
        val flat = { program.shown<EditText>(AppResources.ResourceIds.secondInput).text.toString() }
        assertTrue(program.runUntil(15) { flat() == "5" })
        program.click("Pick on the map")
        assertTrue(program.runUntil(15) { program.activity is SelectAddressMapActivity })
        program.runUntil(5)
        // back, as the user leaves the map; a first back only leaves a focused address field
        repeat(2) { if (program.activity is SelectAddressMapActivity) { program.activity.onBackPressed(); program.runUntil(3) { program.activity is RootActivity } } }
        assertTrue(program.activity is RootActivity)
        program.runUntil(2)
        assertEquals("5", flat())
        assertTrue(program.shown<ShadowActionButton>(AppResources.ResourceIds.shadowActionButton).isClickable)
    }

    /** The basket's address list marks the address the basket is set for, and still marks it when the user leaves the app and comes back to it. */
    @Test
    fun addressListKeepsItsMarkOnReturn() {
        launch()
        call("v4/basket/add/", """{"productId":"1001","quantity":3}""")
        val id = call("v4/order/delivery/address/save/", """{"city":"Northtown","street":"Garden Lane","house":"7","lat":55.752,"lon":37.602}""").getInt("addrId")
        call("v4/basket/setup/", """{"addrId":$id}""")
        DetailPanelBinding.bind((program.activity as RootActivity).bottomNavigationView()!!).tileOne.touch()
        program.runUntil(5)
        openDeliveryAddresses()
        program.waitSeen("Garden Lane")
        val marked = { program.shown<androidx.recyclerview.widget.RecyclerView>(R.id.addressList).let { l -> (0 until l.childCount).map(l::getChildAt) }
            .filter { it.isSelected }.flatMap { testsupport.views(it) }.filterIsInstance<TextView>().map { it.text.toString() } }
        assertTrue(marked().toString(), marked().any { "Garden Lane" in it })
        program.leaveAndReturn()
        program.runUntil(5)
        assertTrue(marked().toString(), marked().any { "Garden Lane" in it })
    }

    /** Takes the first entry of the shown date or time wheel once it has loaded. */
    private fun pickFirst() {
        assertTrue(program.runUntil(30) { windows().any { w -> w.findViewById<View>(R.id.wheelView)?.isShown == true && w.findViewById<View>(R.id.progressBar)?.isShown == false } })
        program.shown<View>(R.id.secondButton).touch()
    }

    /** In the basket: the setup sheet, delivery, and its list of saved addresses. */
    private fun openDeliveryAddresses() {
        program.tap("Выберите способ получения")
        assertTrue(program.runUntil(30) { program.shows("Choose pickup shop") })
        program.runUntil(3) // the sheet offers the saved addresses once it knows the user has some
        program.tap("Delivery")
        program.tap("Choose delivery address")
    }
}
