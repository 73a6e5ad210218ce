/*
 * Holds the five strings that identify a task resource: project, component, resource, cost center
 * and user. They are set only by the constructor and read through getters.
 */
package com.melvario.itimpact.data;

public class TaskResourcePK {

    private String      projectId;
    private String      componentId;
    private String      resourceId;
    private String      costCenterId;
    private String      userId;
    
    /**
     * The arguments take userId before costCenterId, unlike the field order, so callers must pass
     * them in this order.
     */
    public TaskResourcePK(String projectId, String componentId,  String resourceId, String userId, String costCenterId) {
        this.projectId = projectId;
        this.componentId = componentId;
        this.resourceId = resourceId;
        this.userId = userId;
        this.costCenterId = costCenterId;
    }
    
    public String getProjectId() { return projectId; }
    public String getComponentId() { return componentId; }
    public String getResourceId() { return resourceId; }
    public String getCostCenterId() { return costCenterId; }
    public String getUserId() { return userId; }
}
