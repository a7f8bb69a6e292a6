/*
 * Handles the response to a request made by the follow-up visit record screen. A success posts
 * ChronicDiseaseListRunnable with the response to the UI thread. A cache success shows the server
 * message, and a cache failure shows the request error. A live failure shows a dialog or a toast.
 */
package com.elvonia.yuetan.doctor.activity;

import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

import org.json.JSONObject;

class ChronicDiseaseListCallback
  implements ResponseCallback
{
  final AddFollowedVisitRecordActivity activity;

  ChronicDiseaseListCallback(AddFollowedVisitRecordActivity act)
  {
    this.activity = act;
  }

  @Override
  public void onFailure(String url, long requestId, RequestException exception)
  {
    // Code 0 shows the dialog with resource id 2131361981; any other code shows the exception's
    // own message as a toast.
    if (exception.getCode() == 0)
      this.activity.showDialog(2131361981);
    else
      this.activity.showToast(exception.getMessage());
  }

  @Override
  public void onSuccess(String url, long requestId, HttpResponseData response)
  {
    this.activity.runOnUiThread(new ChronicDiseaseListRunnable(this, response));
  }

  @Override
  public void onCacheSuccess(String url, long requestId, HttpResponseData cacheResponse)
  {
    this.activity.showServerMessage((JSONObject)cacheResponse.getData());
  }

  @Override
  public void onCacheFailure(String url, long requestId, RequestException exception)
  {
    this.activity.showRequestError(exception);
  }
}
