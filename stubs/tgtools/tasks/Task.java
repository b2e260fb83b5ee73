// Stand-in for the maker's task.
package tgtools.tasks;

public abstract class Task
{
    protected abstract boolean canCancel();

    public abstract void run(TaskContext p_Param);
}
