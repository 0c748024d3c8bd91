/*
 * Bridges the game's pay request to SDKManager. initParams copies six order fields from a JSON
 * object into instance fields. pay() puts them into an OrderInfo and starts payment on
 * UAMain.activity. The listener turns the returned Intent into a JSON result for
 * UAMain.dybCallback. Until a parse succeeds, pay sends whatever the fields last held, which
 * starts as empty strings.
 */
package com.jalroto.sdk.hg;

import android.content.Intent;

import com.misaza.global.OnResultListener;
import com.misaza.global.OrderInfo;
import com.misaza.global.SDKManager;
import com.jalroto.interf.UAPayInterf;
import com.jalroto.main.UAMain;
import com.jalroto.util.UALog;

import org.json.JSONObject;

public class HGSDKPay implements UAPayInterf{
	
    private static HGSDKPay hgpay = null;
    
    private String customMsg = "";
	private String goodsId = "";
	private String roleId = "";
	private String roleName = "";
	private String serverId = "";
	private String serverName = "";

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static HGSDKPay sharePayInstance() {
        if (hgpay == null) {
        	hgpay = new HGSDKPay();
        }
        return hgpay;
    }
    
	@Override
	public void pay() {
    	
		UALog.V("HGSDKPay.pay is called");
    	
    	OrderInfo info = new OrderInfo();
    	info.setCpOrder(System.currentTimeMillis()+"");
    	info.setCustomMsg(customMsg);
    	info.setGoodsId(goodsId);
    	info.setRoleId(roleId);
    	info.setRoleName(roleName);
    	info.setServerId(serverId);
    	info.setServerName(serverName);

    	SDKManager.startPay(UAMain.activity, info, new OnResultListener() {
			
			@Override
			public void onResult(Intent intent) {
				if (intent == null) {
					UALog.V("");
					return;
				}
				
				String msg = intent.getStringExtra("msg");
				String orderNo = "";
		        // A missing state extra defaults to -1, so it takes the -1 branch.
		        int state = intent.getIntExtra("state", -1);
		        if (state == 0) {
		        	// Only state 0 reads the order extra, so every other state reports an empty
		        	// order number.
		        	orderNo = intent.getStringExtra("order");
		        	
		        	UALog.V("[支付成功], 订单:"+orderNo);
		        } else if (state == 1) {
		        	orderNo = ""+orderNo;
		        	
		        	UALog.V(orderNo);
		        } else if (state == -2) {
		        	String failedmsg = ""+state;
		        	// Appends msg only when it has non-blank text, so state -2 with msg "cancel"
		        	// logs "-2cancel".
		        	if (msg != null && msg.trim().length() > 0) {
		        		failedmsg = failedmsg + ""+msg;
		        	}

		        	UALog.V(failedmsg);
		        } else if (state == -1) {
		        	UALog.V("");
		        }
		        
		        // Every non-null intent reaches this call, including states not matched above; a
		        // null intent returned earlier and sends nothing.
		        sendPayResult(state, orderNo, msg);
			}
		});
    }
    
    @Override
    public boolean initParams(JSONObject gameInfoJO) {
		//解析数据
		return parsePayParams(gameInfoJO);
    }
    
    private boolean parsePayParams(JSONObject gameInfoJO) {
    	boolean hasPayParams = false;
    	try {
    		// getString throws when a key is missing, and fields assigned before that key keep
    		// their new values.
    		customMsg = gameInfoJO.getString("customMsg");
    		goodsId = gameInfoJO.getString("goodsId");
    		roleId = gameInfoJO.getString("roleId");
    		roleName = gameInfoJO.getString("roleName");
    		serverId = gameInfoJO.getString("serverId");
    		serverName = gameInfoJO.getString("serverName");	
    		
    		hasPayParams = true;
    	}catch(Exception e) {
    		e.printStackTrace();
    		hasPayParams = false;
    	}

    	return hasPayParams;
	}
    
    //函数描述：支付的回调
    private void sendPayResult(int payStatus,String order,String msg){
    	UALog.V("HGSDKPay.sendPayResult is called");
		
    	JSONObject payResultJO = new JSONObject();
    	// If a put throws, the callback still fires with the keys added so far.
    	try {
    		payResultJO.put("status", payStatus);
    		payResultJO.put("uid", order);
    		payResultJO.put("msg", msg==null?"":msg);
    		payResultJO.put("callbackType", "PayResult");
    	} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	UAMain.dybCallback(payResultJO);   
    }
}
