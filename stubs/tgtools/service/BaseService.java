// Stand-in for the web platform's scheduled service.
package tgtools.service;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import tgtools.tasks.TaskContext;

public abstract class BaseService
{
    public abstract String getName();

    protected abstract int getInterval();

    protected abstract Date getEndTime();

    public abstract void run(TaskContext p_Context);

    // Runs at once and then every getInterval() ms, until getEndTime() has passed.
    public void start(TaskContext p_Context)
    {
        Timer timer = new Timer(getName());
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                if (new Date().after(getEndTime()))
                {
                    timer.cancel();
                }
                else
                {
                    BaseService.this.run(p_Context);
                }
            }
        }, 0, getInterval());
    }
}
