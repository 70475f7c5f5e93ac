package app.api;

import org.json.JSONObject;

/**
 * Receives the JSON answer of a relay request; requestCode tells which request it answers.
 */
public interface JsonResultListener {
    void onPasswordSaved(JSONObject result, int requestCode);
}
