// Stand-in for the maker's JSON array, over org.json.
package tgtools.json;

public class JSONArray
{
    private final org.json.JSONArray m_Json;

    JSONArray(org.json.JSONArray p_Json)
    {
        m_Json = p_Json;
    }

    public int length()
    {
        return m_Json.length();
    }

    public String getString(int p_Index) throws JSONException
    {
        return JSONException.wrap(() -> m_Json.getString(p_Index));
    }
}
