// Stand-in for the map SDK runtime's error types (the SDK is a native library that doesn't run on
// this host): what a failed SDK request hands its listener.
package com.yandex.runtime

interface Error
