// Stand-in for the maker's JSON error; wraps org.json's.
package tgtools.json;

import java.util.function.Supplier;

public class JSONException extends Exception
{
    public JSONException(Throwable p_Cause)
    {
        super(p_Cause.getMessage(), p_Cause);
    }

    static <T> T wrap(Supplier<T> p_Call) throws JSONException
    {
        try
        {
            return p_Call.get();
        }
        catch (org.json.JSONException e)
        {
            throw new JSONException(e);
        }
    }
}
