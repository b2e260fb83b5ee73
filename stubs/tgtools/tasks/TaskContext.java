// Stand-in for the maker's task context.
package tgtools.tasks;

import java.util.HashMap;

public class TaskContext extends HashMap<String, Object>
{
}
