/*
 * Fetches the available payment methods from the server. On tablets it turns them into the
 * activity's payment options, together with per-method enabled flags and descriptions. The
 * background step writes the default method id straight to the activity and parses the methods
 * into the task's paymentMethods array. The UI step copies each entry into activity.paymentOptions
 * and acts on its type code. This code only ever sets the enabled flags to true, so a method
 * missing from a later response leaves an earlier flag unchanged.
 */
package com.brivira.vod;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brivira.vod.model.PaymentMethod;

//-----------------------------------------------------------------------------
// PaymentMethodsTask
//-----------------------------------------------------------------------------
class PaymentMethodsTask extends AsyncTask<Void, Void, Boolean>
{
    /**
     * Sized to the response array. An element that is not an object or fails to parse leaves its
     * slot null.
     */
    PaymentMethod[] paymentMethods;
    final HomeActivity activity;

    PaymentMethodsTask(HomeActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
        return (loadPaymentMethods(params));
    }

    @Override
    protected void onPostExecute(Boolean bResult)
    {
        onPaymentMethodsLoaded(bResult);
    }

    /**
     * Returns false only when the request throws or the response is null or empty. A response
     * without the methods array still returns true and leaves paymentMethods null.
     */
    protected Boolean loadPaymentMethods(Void... params)
    {
        boolean bRetVal = true;
        JSONObject jsonObject = null;

        try
        {
            Map<String, String> params2 = new HashMap<>(HomeActivity.baseRequestParams);

            jsonObject = activity.postRequest(HomeActivity.apiBaseUrl + HomeActivity.resources.getStringArray(ApiKeys.GetPaymentMethods_Request)[0], params2, RequestType.DEFAULT);

            if (jsonObject != null && jsonObject.length() > 0)
            {
                String[] PaymentMethods_Response = HomeActivity.resources.getStringArray(ApiKeys.GetPaymentMethods_Response);
                // Read with optInt, so a missing or unusable value gives 0 instead of failing the
                // request.
                activity.defaultPaymentMethod = jsonObject.optInt(PaymentMethods_Response[6], 0);

                // Response keys by index: 1 is the methods array, 2 the type, 3 the name, 4 the
                // currency, 5 the description and 6 the default method.
                if (!jsonObject.isNull(PaymentMethods_Response[1]))
                {
                    JSONArray jsonArray = jsonObject.getJSONArray(PaymentMethods_Response[1]);
                    int nNumResults = jsonArray.length();

                    // An empty array leaves paymentMethods null, which the UI step logs as Found
                    // 0.
                    if (nNumResults > 0)
                    {
                        paymentMethods = new PaymentMethod[nNumResults];

                        for (int i = 0; i < nNumResults; i++)
                        {
                            try
                            {
                                JSONObject jsonItem = jsonArray.getJSONObject(i);

                                if (jsonItem != null)
                                {
                                    paymentMethods[i] = new PaymentMethod();
                                    paymentMethods[i].type = jsonItem.getInt(PaymentMethods_Response[2]);
                                    paymentMethods[i].name = jsonItem.getString(PaymentMethods_Response[3]);
                                    paymentMethods[i].currency = jsonItem.getString(PaymentMethods_Response[4]);
                                    paymentMethods[i].description = jsonItem.getString(PaymentMethods_Response[5]);
                                    AppLog.log(AppLog.JSON_SUMMARY, "JSON Summary", "PaymentMethods[" + i + "] - " + paymentMethods[i]);
                                }
                            }
                            catch (Exception e)
                            {
                                // A failed item is logged together with the whole response, and
                                // its slot stays null. The method still returns true.
                                AppLog.log(AppLog.EXCEPTION, "Exception", "PaymentMethods - " + i + "/" + nNumResults + " - jsonObject = " + jsonObject + HomeActivity.NL + "e = " + e);
                            }
                        }

                        // Logs the array length, which also counts slots left null by failed
                        // items.
                        AppLog.log(AppLog.JSON_SUMMARY, "JSON Summary", "PaymentMethods - " + nNumResults + " Found");
                    }
                }
            }
            else
            {
                bRetVal = false;
            }
        }
        catch (Exception e)
        {
            AppLog.log(AppLog.EXCEPTION, "Exception", "PaymentMethods - jsonObject = " + jsonObject + HomeActivity.NL + "e = " + e);
            bRetVal = false;
        }

        return bRetVal;
    }

    protected void onPaymentMethodsLoaded(Boolean bResult)
    {
        if (HomeActivity.isTablet)
        {
            if (bResult)
            {
                if (paymentMethods != null && paymentMethods.length > 0)
                {
                    // activity.paymentOptions is replaced by a new array of the same length, and
                    // each entry is built with new PaymentMethod from the parsed one.
                    activity.paymentOptions = new PaymentMethod[paymentMethods.length];

                    for (int i = 0; i < paymentMethods.length; ++i)
                    {
                        activity.paymentOptions[i] = new PaymentMethod(paymentMethods[i]);

                        // Type 1 sets the smart pay flag and description. Type 2 sets the PayPal
                        // currency, flag and description, type 5 the mmit flag and description,
                        // and type 3 the debit flag and description. Any other type is stored only
                        // in paymentOptions. When two entries share a type, the later description
                        // wins.
                        if (activity.paymentOptions[i].type == 1)
                        {
                            activity.isSmartPayEnabled = true;
                            activity.smartPayDescription = activity.paymentOptions[i].description;
                        }
                        else if (paymentMethods[i].type == 2)
                        {
                            // Only type 2 records a currency on the activity.
                            activity.payPalCurrency = paymentMethods[i].currency;
                            activity.isPaypalEnabled = true;
                            activity.payPalDescription = activity.paymentOptions[i].description;
                        }
                        else if (paymentMethods[i].type == 5)
                        {
                            activity.isMmitEnabled = true;
                            activity.mmitDescription = activity.paymentOptions[i].description;
                        }
                        else if (paymentMethods[i].type == 3)
                        {
                            activity.isDebitEnabled = true;
                            activity.debitDescription = activity.paymentOptions[i].description;
                        }
                    }

                    AppLog.log(AppLog.JSON_RESULTS, "JSON Results", "PaymentMethods - OK - Found " + activity.paymentOptions.length);
                }
                else
                {
                    AppLog.log(AppLog.JSON_RESULTS, "JSON Results", "PaymentMethods - OK - Found 0");
                }
            }
            else
            {
                AppLog.log(AppLog.JSON_RESULTS, "JSON Results", "PaymentMethods - Failed");
            }
        }
    }
}
