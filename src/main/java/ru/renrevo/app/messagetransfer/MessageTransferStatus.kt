/*
 * Two-state status for a transferred message: NEW or READ.
 */
package ru.renrevo.app.messagetransfer

enum class MessageTransferStatus {
    NEW, READ
}
