package ui

import okhttp3.ResponseBody

/** An error answer of the bank as the SDK logs it: the body the bank sent with it. */
class ElkError(val errorBody: ResponseBody?)
