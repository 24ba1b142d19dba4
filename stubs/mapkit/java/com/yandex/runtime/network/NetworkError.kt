// Stand-in for the map SDK runtime's request errors: no connection, and an error answer of the
// SDK's server.
package com.yandex.runtime.network

import com.yandex.runtime.Error

class NetworkError : Error

class RemoteError : Error
