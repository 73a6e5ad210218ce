/*
 * Adds finding, inserting, updating and deleting of task metrics to the map lookup. These work
 * either one at a time by project and component id, or in bulk through a TaskMetricSet or an array
 * of component ids.
 */
package com.melvario.itimpact.data;

public interface TaskMetricDbDao extends TaskMetricDao {
    public TaskMetric findById(String projectId, String componentId);
    public TaskMetric findById(TaskMetric taskMetric);

    public int insert(TaskMetric taskMetric);
    public int[] insert(TaskMetricSet taskMetricSet);

    public int update(TaskMetric taskMetric);
    public int update(String projectId, String[] componentIdList);

    public void delete(TaskMetric taskMetric);
    public void delete(TaskMetricSet taskMetricSet);
    public void delete(String projectId, String componentId);
    public void delete(String projectId, String[] componentIdList);
}
