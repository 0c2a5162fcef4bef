/*
 * Callback that reports a Retrofit call's response or failure, tagged with a caller-chosen API
 * identifier.
 */
package com.ZALRIVIO.io.retrofit;

import retrofit2.Call;
import retrofit2.Response;

public interface APIResponseListener {
    void onSuccess(Call<?> call, Response<?> response, String apiIdentifier);
    void onFailure(Call<?> call, Throwable t, String apiIdentifier);
}
