/*
 * Deep-copies an object by Java-serializing it to an in-memory byte array and reading it back.
 */
package ru.renrevo.app.core.extension

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

@Suppress("UNCHECKED_CAST")
fun <T : Serializable> Any?.deepCopy(): T? {
    if (this == null) return null

    val byteArrayOutputStream = ByteArrayOutputStream()
    val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
    // Throws if the object or anything it references is not serializable.
    objectOutputStream.writeObject(this)
    objectOutputStream.close()

    val byteArrayInputStream = ByteArrayInputStream(byteArrayOutputStream.toByteArray())
    val objectInputStream = ObjectInputStream(byteArrayInputStream)

    // The cast is unchecked, so a mismatch between T and the real type shows up later as a
    // ClassCastException where the result is used.
    return objectInputStream.readObject() as T
}
