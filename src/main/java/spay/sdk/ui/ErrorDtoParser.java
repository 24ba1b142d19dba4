package spay.sdk.ui;

import com.google.gson.Gson;

import spay.sdk.data.dto.response.SPayErrorDto;

public abstract class ErrorDtoParser {
    /**
     * A null body passes null to Gson, which then returns null instead of a DTO.
     */
    public static final SPayErrorDto parse(okhttp3.B_2 body) {
        return new Gson().fromJson(body != null ? body.a() : null, SPayErrorDto.class);
    }
}
