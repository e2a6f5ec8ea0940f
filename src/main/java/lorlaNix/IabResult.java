/*
 * Pairs a billing response code with a message, building the message from IabHelper's description
 * of that code.
 */
package lorlaNix;

public class IabResult {
   int mResponse;
   String mMessage;

   public IabResult(int response, String message) {
       mResponse = response;
       // A null or blank message uses only the description. Otherwise the description is appended,
       // so "failed" becomes "failed (response: <description>)".
       if (message == null || message.trim().length() == 0) {
           mMessage = IabHelper.getResponseDesc(response);
       }
       else {
           mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
       }
   }
   public int getResponse() { return mResponse; }
   public String getMessage() { return mMessage; }
   /**
    * Only BILLING_RESPONSE_RESULT_OK counts as success; every other code is a failure.
    */
   public boolean isSuccess() { return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK; }
   public boolean isFailure() { return !isSuccess(); }
   @Override
   public String toString() { return "IabResult: " + getMessage(); }
}
