/*
 * Fetches the product text for AboutProduction. It posts a request whose only field is a signature
 * over an empty parameter list. On success it stores the reply's "product" string in
 * production.product and sends 101 to production.handler. A null parsed value sends 103. Any
 * exception, including a reply that is not a JSON object or lacks "product", sends 102.
 */
package com.zalrelia.wisdomschool;

import java.util.ArrayList;
import java.util.List;

import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

final class ProductLoader implements Runnable {
    final AboutProduction production;

    ProductLoader(AboutProduction aboutProduction) {
        production = aboutProduction;
    }

    @Override
    public final void run() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String signature = CommonUtils.getSign(params);
        params.add(new BasicNameValuePair("signature", signature));
        
        String result = HttpUtil.postMsg("https://campus.example/api/feedback/product", params);
        JSONTokener jsonTokener = new JSONTokener(result);
        try {
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            if (jsonObject != null) {
                // Written before 101 is sent, so the handler can read it when that message
                // arrives.
                production.product = jsonObject.getString("product");
                production.handler.sendEmptyMessage(101);
            } else {
                production.handler.sendEmptyMessage(103);
            }
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            production.handler.sendEmptyMessage(102);
        }
    }
}
