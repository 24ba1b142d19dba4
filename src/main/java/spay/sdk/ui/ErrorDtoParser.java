/*
 * Reads an entire OkHttp response body as a string and parses it into an SPayErrorDto using a
 * fresh Gson instance; a null body yields null.
 */
package spay.sdk.ui;

import com.google.gson.Gson;

import spay.sdk.data.dto.response.SPayErrorDto;

public abstract class ErrorDtoParser {
    public static final SPayErrorDto parse(okhttp3.ResponseBody body) throws java.io.IOException {
        return new Gson().fromJson(body != null ? body.string() : null, SPayErrorDto.class);
    }
}
