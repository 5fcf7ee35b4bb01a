package com.welvaren.net.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adjust configuration: the event map from BaseInfo plus the signature fields.
 */
public class AdjustInfo extends BaseInfo {


    public SignatureInfo signature;

    @Override
    public void parse(JSONObject obj) {
        super.parse(obj);
        if (obj != null) {
            JSONObject signatureObj = obj.optJSONObject("signature");
            // A missing signature object still yields a SignatureInfo, with every field left at 0.
            signature = new SignatureInfo().parse(signatureObj);
        }


    }


    public static class SignatureInfo {

        public long secretId;
        public long info1;
        public long info2;
        public long info3;
        public long info4;


        public SignatureInfo parse(JSONObject obj) {

            if (obj != null) {
                try {
                    // If any of the five keys is missing, the exception is caught before any field
                    // is assigned, so all fields keep their previous values. A value that is not a
                    // number is caught too, and the fields from it on keep theirs.
                    String sid = obj.getString("secretId");
                    String i1 = obj.getString("info1");
                    String i2 = obj.getString("info2");
                    String i3 = obj.getString("info3");
                    String i4 = obj.getString("info4");

                    secretId = sid != null ? Long.valueOf(sid) : 1;
                    info1 = i1 != null ? Long.valueOf(i1) : 0;
                    info2 = i2 != null ? Long.valueOf(i2) : 0;
                    info3 = i3 != null ? Long.valueOf(i3) : 0;
                    info4 = i4 != null ? Long.valueOf(i4) : 0;
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }

            }

            return this;
        }



    }




}
