/*
 * Converts QrScanResponseDTO to and from a JSON object with eighteen fixed keys, using Moshi
 * adapters for the nested values. Seventeen keys hold StringsModelDTO values and scan_modal holds
 * a ScanDescDTO. fromJson matches each key by its position in options, keeps the value in a local
 * variable and clears that position's bit in a mask. The mask then decides whether the constructor
 * is called directly or through a reflected default-argument constructor, which is cached in
 * constructorRef. toJson writes the same keys in the same order, so the options order, the when
 * branch numbers and the bit masks must stay aligned.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * The adapter takes a Moshi instance only to look up the two nested adapters. Apart from the
 * cached constructor, it keeps no state between calls.
 */
class QrScanResponseDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<QrScanResponseDTO>() {

    /**
     * A key's position in this list is the number selectName returns for it, and it is also the
     * bit that fromJson clears for it. Inserting or reordering a name shifts every later branch
     * and mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "many_pp", "pp_1", "pp_0",

        "many_pp_btn_2", "pp_1_btn_2", "pp_0_btn_2",

        "scan_err", "qr_err",

        "scan_err_btn_2", "qr_err_btn_2",

        "scan_main_desc", "scan_modal",

        "scan_modal_title",

        "many_pp_btn_1", "pp_1_btn_1", "pp_0_btn_1",

        "scan_err_btn_1", "qr_err_btn_1"
    )

    /**
     * One adapter instance reads and writes all seventeen StringsModelDTO keys, not only many_pp.
     */
    private val nullableStringsModelDTOAdapter: JsonAdapter<StringsModelDTO?> =
        moshi.adapter(StringsModelDTO::class.java, emptySet(), "manyPp")
    /**
     * This adapter is used only for the scan_modal key, at index 0xB.
     */
    private val nullableScanDescDTOAdapter: JsonAdapter<ScanDescDTO?> =
        moshi.adapter(ScanDescDTO::class.java, emptySet(), "scanModal")

    /**
     * The reflected constructor is looked up the first time any key is missing. Volatile makes it
     * visible to other threads; two threads racing here just look it up twice and store equal
     * results.
     */
    @Volatile
    private var constructorRef: Constructor<QrScanResponseDTO>? = null

    /**
     * The string is built with a capacity hint of 39 characters and reads
     * GeneratedJsonAdapter(QrScanResponseDTO).
     */
    override fun toString(): String {
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("QrScanResponseDTO").append(')')
        }
    }

    /**
     * Reads one JSON object and returns a QrScanResponseDTO. A key that appears twice is read
     * twice, and the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): QrScanResponseDTO {
        return with(reader) {
            beginObject()
            // Each bit still set marks a property that was absent and takes its default value
            var result = -1

            var manyPp: StringsModelDTO? = null
            var pp_1: StringsModelDTO? = null
            var pp_0: StringsModelDTO? = null

            var manyPpBtn2: StringsModelDTO? = null
            var pp_1_btn_2: StringsModelDTO? = null
            var pp_0_btn_2: StringsModelDTO? = null

            var scanErr: StringsModelDTO? = null
            var qrErr: StringsModelDTO? = null

            var scanErrBtn2: StringsModelDTO? = null
            var qrErrBtn2: StringsModelDTO? = null

            var scanDescDTO: StringsModelDTO? = null
            var scanModal: ScanDescDTO? = null

            var scanModalTitle: StringsModelDTO? = null

            var manyPpBtn1: StringsModelDTO? = null
            var ppOneBtn1: StringsModelDTO? = null
            var ppZeroBtn1: StringsModelDTO? = null

            var scanErrBtn1: StringsModelDTO? = null
            var qrErrBtn1: StringsModelDTO? = null


            // The loop runs until the object's closing brace. selectName gives 0 to 17 for known
            // keys and -1 for any other key.
            while (hasNext()) {
                when (selectName(options)) {
                    0x0 -> {
                        manyPp = nullableStringsModelDTOAdapter.fromJson(this)
                        // Clears bit 0. An explicit JSON null still clears the bit, so the
                        // constructor default is not applied for that property.
                        result = result and 0xfffffffe.toInt()
                    }

                    0x1 -> {
                        pp_1 = nullableStringsModelDTOAdapter.fromJson(this)
                        result = result and 0xfffffffd.toInt()
                    }

                    0x2 -> {
                        pp_0 = nullableStringsModelDTOAdapter.fromJson(this)
                        result = result and 0xfffffffb.toInt()
                    }

                    0x3 -> {
                        manyPpBtn2 = nullableStringsModelDTOAdapter.fromJson(this)
                        result = result and 0xfffffff7.toInt()
                    }

                    0x4 -> {
                        pp_1_btn_2 = nullableStringsModelDTOAdapter.fromJson(this)
                        result = result and 0xffffffef.toInt()
                    }

                    0x5 -> {
                        pp_0_btn_2 = nullableStringsModelDTOAdapter.fromJson(this)
                        result = result and 0xffffffdf.toInt()
                    }

                    0x6 -> {
                        scanErr = nullableStringsModelDTOAdapter.fromJson(this)
                        result = result and 0xffffffbf.toInt()
                    }

                    0x7 -> {
                        qrErr = nullableStringsModelDTOAdapter.fromJson(this)
                        result = result and 0xffffff7f.toInt()
                    }

                    0x8 -> {
                        scanErrBtn2 = nullableStringsModelDTOAdapter.fromJson(this)
                        result = result and 0xfffffeff.toInt()
                    }

                    0x9 -> {
                        qrErrBtn2 = nullableStringsModelDTOAdapter.fromJson(this)
                        result = result and 0xfffffdff.toInt()
                    }

                    0xA -> {
                        // Index 0xA is the scan_main_desc key, even though the local variable is
                        // named scanDescDTO.
                        scanDescDTO = nullableStringsModelDTOAdapter.fromJson(this)
                        result = result and 0xfffffbff.toInt()
                    }

                    0xB -> {
                        // The only branch that reads through the ScanDescDTO adapter.
                        scanModal = nullableScanDescDTOAdapter.fromJson(this)
                        result = result and 0xfffff7ff.toInt()
                    }

                    0xC -> {
                        scanModalTitle = nullableStringsModelDTOAdapter.fromJson(this)
                        result = result and 0xffffefff.toInt()
                    }

                    0xD -> {
                        manyPpBtn1 = nullableStringsModelDTOAdapter.fromJson(this)
                        result = result and 0xffffdfff.toInt()
                    }

                    0xE -> {
                        ppOneBtn1 = nullableStringsModelDTOAdapter.fromJson(this)
                        result = result and 0xffffbfff.toInt()
                    }

                    0xF -> {
                        ppZeroBtn1 = nullableStringsModelDTOAdapter.fromJson(this)
                        result = result and 0xffff7fff.toInt()
                    }

                    0x10 -> {
                        scanErrBtn1 = nullableStringsModelDTOAdapter.fromJson(this)
                        result = result and 0xfffeffff.toInt()
                    }

                    0x11 -> {
                        qrErrBtn1 = nullableStringsModelDTOAdapter.fromJson(this)
                        // Clears bit 17, the highest bit used, which is why bits 18 to 31 are
                        // never cleared.
                        result = result and 0xfffdffff.toInt()
                    }

                    -0x1 -> this.also {
                        // An unknown key has its name and whole value skipped, keeping the reader
                        // in step, and the mask is left unchanged.
                        it.skipName()
                        it.skipValue()
                    }
                }
            }
            // Consumes the closing brace. The reader fails here if the object is not properly
            // closed.
            endObject()
            // Equal only when all eighteen low bits were cleared. For example, a body holding only
            // many_pp and pp_1 leaves result as -1 & ~1 & ~2 = 0xFFFFFFFC, which sends it to the
            // reflective branch.
            if (result == 0xFFFC0000.toInt()) {
                // Every key was present, so the primary constructor is called directly and no
                // reflection is needed.
                QrScanResponseDTO(
                    manyPp,
                    pp_1,
                    pp_0,

                    manyPpBtn2,
                    pp_1_btn_2,
                    pp_0_btn_2,

                    scanErr,
                    qrErr,

                    scanErrBtn2,
                    qrErrBtn2,

                    scanDescDTO,
                    scanModal,
                    scanModalTitle,

                    manyPpBtn1,
                    ppOneBtn1,
                    ppZeroBtn1,

                    scanErrBtn1,
                    qrErrBtn1
                )
            } else {
                // The field is read once into a local variable, so the null check and the later
                // call use the same value.
                var localConstructor = this@QrScanResponseDTOJsonAdapter.constructorRef
                if (localConstructor == null) {
                    // The parameter types must match the primary constructor's parameters in
                    // order, followed by the Int bit mask and the default-constructor marker
                    // class. This is the signature of the synthetic constructor that fills in
                    // default values.
                    localConstructor = QrScanResponseDTO::class.java.getDeclaredConstructor(
                        StringsModelDTO::class.java, // manyPp
                        StringsModelDTO::class.java, // pp1
                        StringsModelDTO::class.java, // pp0

                        StringsModelDTO::class.java, // manyPpBtn2
                        StringsModelDTO::class.java, // pp1Btn2
                        StringsModelDTO::class.java, // pp0Btn2

                        StringsModelDTO::class.java, // scanErr
                        StringsModelDTO::class.java, // qrErr

                        StringsModelDTO::class.java, // scanErrBtn2
                        StringsModelDTO::class.java, // qrErrBtn2

                        StringsModelDTO::class.java, // scanMainDesc
                        ScanDescDTO::class.java,     // scanModal
                        StringsModelDTO::class.java, // scanModalTitle

                        StringsModelDTO::class.java, // manyPpBtn1
                        StringsModelDTO::class.java, // pp1Btn1
                        StringsModelDTO::class.java, // pp0Btn1

                        StringsModelDTO::class.java, // scanErrBtn1
                        StringsModelDTO::class.java, // qrErrBtn1

                        Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this@QrScanResponseDTOJsonAdapter.constructorRef = it }
                }
                // result is passed as the mask, so each bit still set tells the constructor to use
                // that property's default. The marker argument is null.
                localConstructor.newInstance(
                    manyPp,
                    pp_1,
                    pp_0,

                    manyPpBtn2,
                    pp_1_btn_2,
                    pp_0_btn_2,

                    scanErr,
                    qrErr,

                    scanErrBtn2,
                    qrErrBtn2,

                    scanDescDTO,
                    scanModal,
                    scanModalTitle,

                    manyPpBtn1,
                    ppOneBtn1,
                    ppZeroBtn1,

                    scanErrBtn1,
                    qrErrBtn1,

                    result,
                    null
                )
            }
        }
    }

    /**
     * Writes every property of value as one JSON object.
     */
    override fun toJson(writer: JsonWriter, value: QrScanResponseDTO?) {
        // Null is rejected here; a nullable value needs the nullSafe wrapper around this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        // Names are written in the same order as options, using the same two nested adapters as
        // fromJson.
        writer.name("many_pp")
        nullableStringsModelDTOAdapter.toJson(writer, value.manyPp)
        writer.name("pp_1")
        nullableStringsModelDTOAdapter.toJson(writer, value.pp1)
        writer.name("pp_0")
        nullableStringsModelDTOAdapter.toJson(writer, value.pp0)

        writer.name("many_pp_btn_2")
        nullableStringsModelDTOAdapter.toJson(writer, value.manyPpBtn2)
        writer.name("pp_1_btn_2")
        nullableStringsModelDTOAdapter.toJson(writer, value.pp1Btn2)
        writer.name("pp_0_btn_2")
        nullableStringsModelDTOAdapter.toJson(writer, value.pp0Btn2)

        writer.name("scan_err")
        nullableStringsModelDTOAdapter.toJson(writer, value.scanErr)
        writer.name("qr_err")
        nullableStringsModelDTOAdapter.toJson(writer, value.qrErr)

        writer.name("scan_err_btn_2")
        nullableStringsModelDTOAdapter.toJson(writer, value.scanErrBtn2)
        writer.name("qr_err_btn_2")
        nullableStringsModelDTOAdapter.toJson(writer, value.qrErrBtn2)

        writer.name("scan_main_desc")
        // The scanMainDesc property is written under the key that fromJson reads at index 0xA.
        nullableStringsModelDTOAdapter.toJson(writer, value.scanMainDesc)
        writer.name("scan_modal")
        nullableScanDescDTOAdapter.toJson(writer, value.scanModal)

        writer.name("scan_modal_title")
        nullableStringsModelDTOAdapter.toJson(writer, value.scanModalTitle)

        writer.name("many_pp_btn_1")
        nullableStringsModelDTOAdapter.toJson(writer, value.manyPpBtn1)
        writer.name("pp_1_btn_1")
        nullableStringsModelDTOAdapter.toJson(writer, value.pp1Btn1)
        writer.name("pp_0_btn_1")
        nullableStringsModelDTOAdapter.toJson(writer, value.pp0Btn1)

        writer.name("scan_err_btn_1")
        nullableStringsModelDTOAdapter.toJson(writer, value.scanErrBtn1)
        writer.name("qr_err_btn_1")
        nullableStringsModelDTOAdapter.toJson(writer, value.qrErrBtn1)

        // Closes the object after the eighteenth key, qr_err_btn_1.
        writer.endObject()
    }

}
