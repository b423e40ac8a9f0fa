/*
 * Base for requests whose shared fields hold different types depending on the constructor used.
 * One constructor takes an OkHttpClient and an extra-header map, another a float and int array
 * pair sized from a count, and the third a source, settings and delegate. Subclasses supply URL
 * building, response handling and the lifecycle hooks. send assembles headers and body, then runs
 * the call on a background executor.
 */
package app.quarara;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

import core.ApiRequest;
import delegate.Delegate;
import description.Description;
import http.HeaderMap;
import response.ResponseItem;
import settings.Settings;
import source.Source;
import app.quarara.lifecycle.TaskRunner;

public abstract class RequestBase {
  // Set by the constructor used (0, 1 or 2); only 2 adds describe() to toString()
  public final int kind;
  public Object client;
  public final Object extras;
  public Object values;
  
  /**
   * Extras start as an empty map; send merges its entries into the request headers.
   */
  public RequestBase(OkHttpClient client) {
    this.kind = 0;
    this.extras = new HashMap();
    this.client = client;
  }

  public RequestBase(Source client, Settings values, Delegate extras) {
    this.kind = 2;
    this.client = client;
    this.values = values;
    this.extras = extras;
  }

  /**
   * Values gets two floats per entry and extras one int, so a count of 3 gives arrays of length 6
   * and 3.
   */
  public RequestBase(int count) {
    this.kind = 1;
    this.values = new float[count * 2];
    this.extras = new int[count];
  }
  
  /**
   * Works only while values holds a HashMap, as after setValues. Returns null when values is unset
   * or the entry cannot be coerced; a stored 7L read as Integer gives 7.
   */
  public Object getValue(Class c, String key) {
    HashMap map = (HashMap) this.values;
    if (map == null)
      return null; 
    return ViewUtils.coerce(c, map.get(key));
  }
  
  public void setValues(HashMap values) {
    this.values = values;
  }
  
  public abstract HttpUrl buildUrl();
  
  public abstract void handleResponse(ResponseItem responseItem);
  
  public abstract void onSuccess();
  
  public abstract void onFailure();
  
  public abstract void start();
  
  public abstract void cancel();
  
  public abstract void finish();
  
  public abstract Description describe();
  
  /**
   * Needs the kind-0 layout, since client is cast to OkHttpClient and extras to a map. Headers
   * from CheckBoxHolder come first and extras replace any entry with the same name. A null body
   * stays null, and the method returns before the request runs.
   */
  public void send(String path, HashMap requestBody, ResultCallback callback) {
    ResponseHandler call = new ResponseHandler(this, callback, this, 2);
    RequestTask requestTask = new RequestTask((OkHttpClient) this.client, call);
    HttpUrl url = buildUrl();
    JSONObject json = (requestBody == null) ? null : new JSONObject(requestBody);
    HeaderMap headers = CheckBoxHolder.headers();
    HashMap<Object, Object> allHeaders = new HashMap(headers);
    for (Map.Entry entry : (Set<Map.Entry>) ((HashMap)this.extras).entrySet())
      allHeaders.put((String) entry.getKey(), (String) entry.getValue()); 
    ApiRequest request = new ApiRequest();
    request.url = url;
    request.path = path;
    request.body = json;
    request.headers = new HashMap(allHeaders);
    Background.executor.execute(new TaskRunner(16, requestTask, request));
  }
  
  @Override
  public String toString() {
    switch (kind) {
      case 2:
        return getClass().getSimpleName() + ": " + describe();
      default:
        return super.toString();
    }
  }
}
