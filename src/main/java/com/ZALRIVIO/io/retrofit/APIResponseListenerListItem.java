/*
 * Like APIResponseListener, but each callback also carries an int position showing which item made
 * the request.
 */
package com.ZALRIVIO.io.retrofit;

import retrofit2.Call;
import retrofit2.Response;

public interface APIResponseListenerListItem {
    void onSuccess(Call<?> call, Response<?> response, String apiIdentifier,int postion);
    void onFailure(Call<?> call, Throwable t,String apiIdentifier,int postion);
}
