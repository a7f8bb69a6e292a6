/*
 * Exposes an app id and app key through getters; both are fixed string constants.
 */
package com.elvonia.yuetan.doctor.constant;

public class AppKeys {
	
	private final String appId = "YOUR_APP_ID";
	
	private final String appKey = "YOUR_APP_KEY";
    
    public String getAppId(){
        return appId;
    }
    
    public String getAppKey(){
        return appKey;
    }

}
