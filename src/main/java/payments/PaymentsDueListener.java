package payments;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentCharge;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import results.ApartmentResult;

/**
 * Reads the fetchPaymentsDue reply: its "paymentsDue" object holds one charge per transaction ID.
 * The charges are posted as a successful result; a reply with a "message" instead, or one that
 * cannot be read, is posted as a failure with that message.
 */
public final class PaymentsDueListener implements Response.Listener<JSONObject> {
    public final String url;
    public final MutableLiveData liveData;
    public final Context context;
    public final int kind;

    public PaymentsDueListener(String url, MutableLiveData liveData, Context context, int kind) {
        this.url = url;
        this.liveData = liveData;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.has("message")) {
                liveData.postValue(new ApartmentResult(false, null, response.getString("message")));
                return;
            }
            JSONObject paymentsDue = response.getJSONObject("paymentsDue");
            ArrayList<PaymentCharge> charges = new ArrayList<>();
            Iterator<String> ids = paymentsDue.keys();
            while (ids.hasNext()) {
                String id = ids.next();
                PaymentCharge charge = PaymentCharge.fromJSON(id, paymentsDue.getJSONObject(id));
                if (charge != null) {
                    charges.add(charge);
                }
            }
            liveData.postValue(new ApartmentResult(true, charges, null));
        } catch (JSONException e) {
            liveData.postValue(new ApartmentResult(false, null, context.getString(R.string.enrollment_failed)));
        }
    }
}
