package com.melvario.itimpact.data;

/** 
 *  ResourceFilterCostCenterDao - Data Access Object for ResourceFilterCostCenter
 */

public interface ResourceFilterCostCenterDao {}
