// Stand-in for the maker's JSON object, over org.json.
package tgtools.json;

public class JSONObject
{
    private final org.json.JSONObject m_Json;

    public JSONObject(String p_Json) throws JSONException
    {
        m_Json = JSONException.wrap(() -> new org.json.JSONObject(p_Json));
    }

    public boolean has(String p_Key)
    {
        return m_Json.has(p_Key);
    }

    public String getString(String p_Key) throws JSONException
    {
        return JSONException.wrap(() -> m_Json.getString(p_Key));
    }

    public int getInt(String p_Key) throws JSONException
    {
        return JSONException.wrap(() -> m_Json.getInt(p_Key));
    }

    public boolean getBoolean(String p_Key) throws JSONException
    {
        return JSONException.wrap(() -> m_Json.getBoolean(p_Key));
    }

    public JSONArray getJSONArray(String p_Key) throws JSONException
    {
        return new JSONArray(JSONException.wrap(() -> m_Json.getJSONArray(p_Key)));
    }
}
