// Stand-in for the JPush (JCore) SDK report internals that app.report.ReportManager drives:
// which periodic steps to run, as ReportManager.runPeriodicTasks decided them.
package sdk.core.report.plan;

public class TaskPlan {

    public final boolean runDaily;
    public final boolean flushCache;
    public final boolean startReport;
    public final boolean triggerReport;
    public final boolean scheduleTask;
    public final int taskType;
    public final int taskMode;

    public TaskPlan(boolean runDaily, boolean flushCache, boolean startReport, boolean triggerReport,
                    boolean scheduleTask, int taskType, int taskMode) {
        this.runDaily = runDaily;
        this.flushCache = flushCache;
        this.startReport = startReport;
        this.triggerReport = triggerReport;
        this.scheduleTask = scheduleTask;
        this.taskType = taskType;
        this.taskMode = taskMode;
    }
}
