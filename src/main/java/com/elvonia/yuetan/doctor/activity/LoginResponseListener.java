/*
 * Handles the login reply. A status-1 reply has its data decrypted with CipherUtils and parsed
 * into an Account, which LoginSuccessTask stores on the UI thread before opening the main screen.
 * Any other status, and any parse or decrypt error, shows a message and logs out through the app
 * settings. Network-level failures show a dialog when the error code is 0 and the error text
 * otherwise.
 */
package com.elvonia.yuetan.doctor.activity;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.bean.RsRes;
import com.elvonia.yuetan.doctor.general.Account;
import com.elvonia.yuetan.doctor.util.CipherUtils;
import com.jalmelin.sword.http.HttpResponseData;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.http.ResponseCallback;

import org.json.JSONObject;

class LoginResponseListener implements ResponseCallback {
	final LoginActivity activity;

	LoginResponseListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(String requestPath,
							 long tag,
							 HttpResponseData response) {
		this.activity.dismissProgress();
		try {
			JSONObject json = (JSONObject) response.getData();
			RsRes rs = new RsRes().fromJSONObject(json);
			// Only status 1 counts as success; the data field is an encrypted string that must
			// decrypt to a JSON object.
			if (rs.getStatus() == 1) {
				// 解析数据
				JSONObject userJson = new JSONObject(
						CipherUtils.decrypt(rs.getData().toString()));
				Account user = new Account();
				// Missing fields do not fail here: optInt gives 0 and optString gives an empty
				// string.
				user.setId(userJson.optInt("id"));
				user.setPhone(userJson.optString("phone"));
				user.setRoleId(userJson.optString("role_id"));
				user.setTeamId(userJson.optString("team_id"));
				user.setHisNumber(userJson.optString("his_number"));
				user.setName(userJson.optString("name"));
				user.setAvatar(userJson.optString("avatar"));
				user.setHospitalId(userJson.optString("hospital_id"));
				user.setDepartmentId(userJson.optString("department_id"));
				this.activity.runOnUiThread(new LoginSuccessTask(this, user));
			} else {
				this.activity.showToast(rs.getMsg());
				this.activity.app.getSettings().logout();
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.activity.showToast(e.getMessage());
			this.activity.app.getSettings().logout();
		}
	}

	@Override
	public void onFailure(String requestPath,
							 long tag,
							 RequestException error) {
		this.activity.dismissProgress();
		if (error.getCode() == 0) {
			this.activity.showDialog(R.string.reminder_network_failure);
		} else {
			this.activity.showToast(error.getMessage());
		}
	}

	@Override
	public void onCacheSuccess(String requestPath,
								  long tag,
								  HttpResponseData response) {
		JSONObject json = (JSONObject) response.getData();
		this.activity.showServerMessage(json);
	}

	@Override
	public void onCacheFailure(String requestPath,
								  long tag,
								  RequestException error) {
		this.activity.dismissProgress();
		this.activity.showRequestError(error);
	}
}
