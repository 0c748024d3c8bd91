/*
 * Runs one channel payment through SFOnlineHelper and reports the outcome to the game as JSON
 * through UAMain.dybCallback. initParams must be called before pay. It stores UAMain.activity and
 * parses the order fields into payParam, which pay then passes to SFOnlineHelper.pay. Each of the
 * three listener outcomes becomes a numeric resultType with "callbackType" "OnPayResult".
 */
package com.jalroto.sdk.yijie;

import android.app.Activity;

import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;
import com.jalroto.interf.UAPayInterf;
import com.jalroto.main.UAMain;
import com.jalroto.util.UALog;

import org.json.JSONObject;

public class YIJIESDKPay implements UAPayInterf {
    /**
     * Created on the first sharePayInstance call; later calls share the same activity and
     * payParam.
     */
    private static YIJIESDKPay instance = null;

    public static YIJIESDKPay sharePayInstance() {
        if( instance == null ) {
            instance = new YIJIESDKPay();
        }
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private Activity activity;
    /**
     * Set only by parsePayParams, and replaced by each initParams call.
     */
    private YIJIEPayParams payParam;

    @Override
    public void pay() {
        UALog.V("aaaaaaaaaaaaaaaaaaaaaaaaaaaapay");
        // payParam must already be set by initParams; the values from the last parsed order are
        // sent.
        SFOnlineHelper.pay(getActivity(),
                payParam.unitPrice, payParam.unitName, payParam.count, payParam.callBackInfo, payParam.callBackUrl, new SFOnlinePayResultListener(){
                    @Override
                    public void onSuccess(String s) {
                        UALog.V("aaaaaaaaaaaaaaaaaaaaaaaaaaaapayed");
                        // Result codes: 0 is onSuccess, 1 is onFailed, 2 is onOderNo. The SDK
                        // string is passed on unchanged as "param".
                        sendPayResult(s, 0);
                    }

                    @Override
                    public void onFailed(String s) {
                        UALog.V("aaaaaaaaaaaaaaaaaaaaaaaaaaaapayed");
                        sendPayResult(s, 1);
                    }

                    @Override
                    public void onOderNo(String s) {
                        UALog.V("aaaaaaaaaaaaaaaaaaaaaaaaaaaapayed");
                        sendPayResult(s, 2);
                    }
                } );
    }

    @Override
    public boolean initParams(JSONObject pay) {
        setActivity(UAMain.activity);
        boolean bRet;
        try{
            parsePayParams(pay);
            bRet = true;
        } catch( Exception e ) {
            e.printStackTrace();
            bRet = false;
        }

        return bRet;
    }

    /**
     * Errors are caught here, so fields read before a missing or mistyped key keep their parsed
     * values. The rest keep the YIJIEPayParams defaults, and payParam is still replaced. Example:
     * with no "count" key, unitName and unitPrice are filled, count stays 0, and the later string
     * fields stay "".
     */
    private YIJIEPayParams parsePayParams(JSONObject params) {
        YIJIEPayParams ret = new YIJIEPayParams();
        try {
            ret.unitName = params.getString("unitName");
            ret.unitPrice = params.getInt("unitPrice");
            ret.count = params.getInt("count");
            ret.callBackInfo = params.getString("callBackInfo");
            ret.callBackUrl = params.getString("callBackUrl");
            ret.payResultListener = params.getString("payResultListener");
        } catch (Exception e) {
            e.printStackTrace();
        }
        payParam = ret;
        return ret;
    }

    private void sendPayResult(String param, int resultType) {
        JSONObject json = new JSONObject();
        try {
            json.put("param",param);
            json.put("resultType",resultType);
            json.put("callbackType","OnPayResult");
        } catch (Exception e) {
            e.printStackTrace();
        }
        UAMain.dybCallback(json);
    }

    public class YIJIEPayParams {
        public String unitName = "";
        public int unitPrice = 0;
        public int count = 0;
        public String callBackInfo = "";
        public String callBackUrl = "";
        public String payResultListener = "";
    }
}
