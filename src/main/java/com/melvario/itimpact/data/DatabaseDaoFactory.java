/*
 * All wiring happens in the constructor. The data source is stored first. Then each inherited DAO
 * field gets a new database DAO, which receives the data source through wire and a reference back
 * to this factory. getNextId reads and advances a counter row for each table through the TableId
 * DAO. It is synchronized, so calls on one factory object run one at a time.
 */
package com.melvario.itimpact.data;

import javax.sql.DataSource;

/**
 * The start of the data layer: built on a DataSource, it creates every DAO of
 * BaseDatabaseDaoFactory with its concrete class, hands each the data source and itself, and gives
 * out the ids of every table through the TableId DAO and T_TableId.
 */
public class DatabaseDaoFactory extends BaseDatabaseDaoFactory {

	/**
	 * Final, and assigned before any DAO is built, so every DAO receives this same reference.
	 */
	private final DataSource dataSource;

	public DatabaseDaoFactory(DataSource dataSource) {
		// This line must stay ahead of the first wire call, because wire reads the field; if it
		// ran later, every DAO would be given null.
		this.dataSource = dataSource;
		// Each pair follows one pattern. wire sets the data source and returns the same object,
		// typed as its concrete class. setDatabaseDaoFactory then hands it this factory. Adding a
		// DAO means writing both lines; leaving either one out leaves that DAO without the
		// matching dependency.
		ALMMetricResponseDao = wire(new ALMMetricResponseDatabaseDao());
		// At this point every field assigned further down is still null, so each DAO receives a
		// factory that is only partly filled until the constructor finishes.
		ALMMetricResponseDao.setDatabaseDaoFactory(this);
		AlmReportCustomCategoryDao = wire(new AlmReportCustomCategoryDatabaseDao());
		AlmReportCustomCategoryDao.setDatabaseDaoFactory(this);
		AlmReportDao = wire(new AlmReportDatabaseDao());
		AlmReportDao.setDatabaseDaoFactory(this);
		AlmReportRoleDao = wire(new AlmReportRoleDatabaseDao());
		AlmReportRoleDao.setDatabaseDaoFactory(this);
		BusinessObjectiveDao = wire(new BusinessObjectiveDatabaseDao());
		BusinessObjectiveDao.setDatabaseDaoFactory(this);
		ColumnSelectionColumnDao = wire(new ColumnSelectionColumnDatabaseDao());
		ColumnSelectionColumnDao.setDatabaseDaoFactory(this);
		ColumnSelectionDao = wire(new ColumnSelectionDatabaseDao());
		ColumnSelectionDao.setDatabaseDaoFactory(this);
		ComponentStateDao = wire(new ComponentStateDatabaseDao());
		ComponentStateDao.setDatabaseDaoFactory(this);
		// The currency conversion and custom category DAOs are the concrete classes in this
		// package, which add their own queries to the generated base classes.
		CurrencyConversionDao = wire(new CurrencyConversionDatabaseDao());
		CurrencyConversionDao.setDatabaseDaoFactory(this);
		CurrencyDataDao = wire(new CurrencyDataDatabaseDao());
		CurrencyDataDao.setDatabaseDaoFactory(this);
		CustomCategoryDao = wire(new CustomCategoryDatabaseDao());
		CustomCategoryDao.setDatabaseDaoFactory(this);
		DailyTaskResourceCostDao = wire(new DailyTaskResourceCostDatabaseDao());
		DailyTaskResourceCostDao.setDatabaseDaoFactory(this);
		DailyTaskResourceHourDao = wire(new DailyTaskResourceHourDatabaseDao());
		DailyTaskResourceHourDao.setDatabaseDaoFactory(this);
		DepartmentValueDao = wire(new DepartmentValueDatabaseDao());
		DepartmentValueDao.setDatabaseDaoFactory(this);
		FileAttachmentDao = wire(new FileAttachmentDatabaseDao());
		FileAttachmentDao.setDatabaseDaoFactory(this);
		FileVersionDao = wire(new FileVersionDatabaseDao());
		FileVersionDao.setDatabaseDaoFactory(this);
		GlobalPolicySettingDao = wire(new GlobalPolicySettingDatabaseDao());
		GlobalPolicySettingDao.setDatabaseDaoFactory(this);
		GroupValueDao = wire(new GroupValueDatabaseDao());
		GroupValueDao.setDatabaseDaoFactory(this);
		LegaComputationDao = wire(new LegaComputationDatabaseDao());
		LegaComputationDao.setDatabaseDaoFactory(this);
		LegaCoreDataDao = wire(new LegaCoreDataDatabaseDao());
		LegaCoreDataDao.setDatabaseDaoFactory(this);
		LegaCustomLabelDao = wire(new LegaCustomLabelDatabaseDao());
		LegaCustomLabelDao.setDatabaseDaoFactory(this);
		LegaCustomResponseDao = wire(new LegaCustomResponseDatabaseDao());
		LegaCustomResponseDao.setDatabaseDaoFactory(this);
		LegaDiscussionDao = wire(new LegaDiscussionDatabaseDao());
		LegaDiscussionDao.setDatabaseDaoFactory(this);
		LegaFilterAxesDao = wire(new LegaFilterAxesDatabaseDao());
		LegaFilterAxesDao.setDatabaseDaoFactory(this);
		LegaFormCustomCategoryDao = wire(new LegaFormCustomCategoryDatabaseDao());
		LegaFormCustomCategoryDao.setDatabaseDaoFactory(this);
		LegaFormDao = wire(new LegaFormDatabaseDao());
		LegaFormDao.setDatabaseDaoFactory(this);
		LegaFormDepartmentValueDao = wire(new LegaFormDepartmentValueDatabaseDao());
		LegaFormDepartmentValueDao.setDatabaseDaoFactory(this);
		LegaFormGroupValueDao = wire(new LegaFormGroupValueDatabaseDao());
		LegaFormGroupValueDao.setDatabaseDaoFactory(this);
		LegaFormQuestionDao = wire(new LegaFormQuestionDatabaseDao());
		LegaFormQuestionDao.setDatabaseDaoFactory(this);
		LegaFormRoleDao = wire(new LegaFormRoleDatabaseDao());
		LegaFormRoleDao.setDatabaseDaoFactory(this);
		LegaFormStatusValueDao = wire(new LegaFormStatusValueDatabaseDao());
		LegaFormStatusValueDao.setDatabaseDaoFactory(this);
		LegaFormTypeValueDao = wire(new LegaFormTypeValueDatabaseDao());
		LegaFormTypeValueDao.setDatabaseDaoFactory(this);
		LegaIconDao = wire(new LegaIconDatabaseDao());
		LegaIconDao.setDatabaseDaoFactory(this);
		LegaQuestionDao = wire(new LegaQuestionDatabaseDao());
		LegaQuestionDao.setDatabaseDaoFactory(this);
		LegaResourceDao = wire(new LegaResourceDatabaseDao());
		LegaResourceDao.setDatabaseDaoFactory(this);
		LegaResponseDao = wire(new LegaResponseDatabaseDao());
		LegaResponseDao.setDatabaseDaoFactory(this);
		LegaResponseTypeDao = wire(new LegaResponseTypeDatabaseDao());
		LegaResponseTypeDao.setDatabaseDaoFactory(this);
		LegaResponseTypeSummaryTypeDao = wire(new LegaResponseTypeSummaryTypeDatabaseDao());
		LegaResponseTypeSummaryTypeDao.setDatabaseDaoFactory(this);
		LegaSummaryDao = wire(new LegaSummaryDatabaseDao());
		LegaSummaryDao.setDatabaseDaoFactory(this);
		LegaSummaryTypeDao = wire(new LegaSummaryTypeDatabaseDao());
		LegaSummaryTypeDao.setDatabaseDaoFactory(this);
		LegaViewFilterCustomCategoryDao = wire(new LegaViewFilterCustomCategoryDatabaseDao());
		LegaViewFilterCustomCategoryDao.setDatabaseDaoFactory(this);
		LegaViewFilterDao = wire(new LegaViewFilterDatabaseDao());
		LegaViewFilterDao.setDatabaseDaoFactory(this);
		LegaViewFilterDepartmentDao = wire(new LegaViewFilterDepartmentDatabaseDao());
		LegaViewFilterDepartmentDao.setDatabaseDaoFactory(this);
		LegaViewFilterGroupDao = wire(new LegaViewFilterGroupDatabaseDao());
		LegaViewFilterGroupDao.setDatabaseDaoFactory(this);
		LegaViewFilterProcessDao = wire(new LegaViewFilterProcessDatabaseDao());
		LegaViewFilterProcessDao.setDatabaseDaoFactory(this);
		LegaViewFilterProjectDao = wire(new LegaViewFilterProjectDatabaseDao());
		LegaViewFilterProjectDao.setDatabaseDaoFactory(this);
		LegaViewFilterStatusDao = wire(new LegaViewFilterStatusDatabaseDao());
		LegaViewFilterStatusDao.setDatabaseDaoFactory(this);
		LegaViewFilterTypeDao = wire(new LegaViewFilterTypeDatabaseDao());
		LegaViewFilterTypeDao.setDatabaseDaoFactory(this);
		LegaViewFilterUserDao = wire(new LegaViewFilterUserDatabaseDao());
		LegaViewFilterUserDao.setDatabaseDaoFactory(this);
		LocaleDataDao = wire(new LocaleDataDatabaseDao());
		LocaleDataDao.setDatabaseDaoFactory(this);
		PlannedCellValueDao = wire(new PlannedCellValueDatabaseDao());
		PlannedCellValueDao.setDatabaseDaoFactory(this);
		PolicyComponentXMLDao = wire(new PolicyComponentXMLDatabaseDao());
		PolicyComponentXMLDao.setDatabaseDaoFactory(this);
		PolicyConditionElementDao = wire(new PolicyConditionElementDatabaseDao());
		PolicyConditionElementDao.setDatabaseDaoFactory(this);
		PolicyConditionElementDomainDao = wire(new PolicyConditionElementDomainDatabaseDao());
		PolicyConditionElementDomainDao.setDatabaseDaoFactory(this);
		PolicyConditionGroupDomainDao = wire(new PolicyConditionGroupDomainDatabaseDao());
		PolicyConditionGroupDomainDao.setDatabaseDaoFactory(this);
		PolicyCubeElementDao = wire(new PolicyCubeElementDatabaseDao());
		PolicyCubeElementDao.setDatabaseDaoFactory(this);
		PolicyTemplateElementDomainDao = wire(new PolicyTemplateElementDomainDatabaseDao());
		PolicyTemplateElementDomainDao.setDatabaseDaoFactory(this);
		PolicyTemplateGroupDomainDao = wire(new PolicyTemplateGroupDomainDatabaseDao());
		PolicyTemplateGroupDomainDao.setDatabaseDaoFactory(this);
		PortfolioMetricDao = wire(new PortfolioMetricDatabaseDao());
		PortfolioMetricDao.setDatabaseDaoFactory(this);
		ProfileDao = wire(new ProfileDatabaseDao());
		ProfileDao.setDatabaseDaoFactory(this);
		ProjectCategoryRelationDao = wire(new ProjectCategoryRelationDatabaseDao());
		ProjectCategoryRelationDao.setDatabaseDaoFactory(this);
		ProjectCategoryValueDao = wire(new ProjectCategoryValueDatabaseDao());
		ProjectCategoryValueDao.setDatabaseDaoFactory(this);
		ProjectComponentDao = wire(new ProjectComponentDatabaseDao());
		ProjectComponentDao.setDatabaseDaoFactory(this);
		ProjectConfidentialityDao = wire(new ProjectConfidentialityDatabaseDao());
		ProjectConfidentialityDao.setDatabaseDaoFactory(this);
		ProjectLogDao = wire(new ProjectLogDatabaseDao());
		ProjectLogDao.setDatabaseDaoFactory(this);
		RemainingCellValueDao = wire(new RemainingCellValueDatabaseDao());
		RemainingCellValueDao.setDatabaseDaoFactory(this);
		ResourceCalendarBlackoutDateDao = wire(new ResourceCalendarBlackoutDateDatabaseDao());
		ResourceCalendarBlackoutDateDao.setDatabaseDaoFactory(this);
		ResourceCalendarDao = wire(new ResourceCalendarDatabaseDao());
		ResourceCalendarDao.setDatabaseDaoFactory(this);
		ResourceFilterBudgetClassDao = wire(new ResourceFilterBudgetClassDatabaseDao());
		ResourceFilterBudgetClassDao.setDatabaseDaoFactory(this);
		ResourceFilterCostCenterDao = wire(new ResourceFilterCostCenterDatabaseDao());
		ResourceFilterCostCenterDao.setDatabaseDaoFactory(this);
		ResourceFilterDao = wire(new ResourceFilterDatabaseDao());
		ResourceFilterDao.setDatabaseDaoFactory(this);
		ResourceFilterSkillClassDao = wire(new ResourceFilterSkillClassDatabaseDao());
		ResourceFilterSkillClassDao.setDatabaseDaoFactory(this);
		ResourceFilterStatusDao = wire(new ResourceFilterStatusDatabaseDao());
		ResourceFilterStatusDao.setDatabaseDaoFactory(this);
		ResourceFilterTaskTypeDao = wire(new ResourceFilterTaskTypeDatabaseDao());
		ResourceFilterTaskTypeDao.setDatabaseDaoFactory(this);
		ResourceFilterTeamDao = wire(new ResourceFilterTeamDatabaseDao());
		ResourceFilterTeamDao.setDatabaseDaoFactory(this);
		ResourceStatusDao = wire(new ResourceStatusDatabaseDao());
		ResourceStatusDao.setDatabaseDaoFactory(this);
		RoleDao = wire(new RoleDatabaseDao());
		RoleDao.setDatabaseDaoFactory(this);
		StatusValueDao = wire(new StatusValueDatabaseDao());
		StatusValueDao.setDatabaseDaoFactory(this);
		SummaryColumnDao = wire(new SummaryColumnDatabaseDao());
		SummaryColumnDao.setDatabaseDaoFactory(this);
		// getNextId reads and writes through this DAO, so it works only after this line has run.
		TableIdDao = wire(new TableIdDatabaseDao());
		TableIdDao.setDatabaseDaoFactory(this);
		TaskMetricDao = wire(new TaskMetricDatabaseDao());
		TaskMetricDao.setDatabaseDaoFactory(this);
		TaskPriorityDao = wire(new TaskPriorityDatabaseDao());
		TaskPriorityDao.setDatabaseDaoFactory(this);
		TaskResourceDao = wire(new TaskResourceDatabaseDao());
		TaskResourceDao.setDatabaseDaoFactory(this);
		TaskStatusDao = wire(new TaskStatusDatabaseDao());
		TaskStatusDao.setDatabaseDaoFactory(this);
		TaskTemplateDao = wire(new TaskTemplateDatabaseDao());
		TaskTemplateDao.setDatabaseDaoFactory(this);
		TemplateProjectComponentDao = wire(new TemplateProjectComponentDatabaseDao());
		TemplateProjectComponentDao.setDatabaseDaoFactory(this);
		TempoConfigDao = wire(new TempoConfigDatabaseDao());
		TempoConfigDao.setDatabaseDaoFactory(this);
		TempoDataDao = wire(new TempoDataDatabaseDao());
		TempoDataDao.setDatabaseDaoFactory(this);
		TempoReportDao = wire(new TempoReportDatabaseDao());
		TempoReportDao.setDatabaseDaoFactory(this);
		TimeBasedResponseDao = wire(new TimeBasedResponseDatabaseDao());
		TimeBasedResponseDao.setDatabaseDaoFactory(this);
		TimeCellValueDao = wire(new TimeCellValueDatabaseDao());
		TimeCellValueDao.setDatabaseDaoFactory(this);
		TimesheetStatusDao = wire(new TimesheetStatusDatabaseDao());
		TimesheetStatusDao.setDatabaseDaoFactory(this);
		TypeIconDao = wire(new TypeIconDatabaseDao());
		TypeIconDao.setDatabaseDaoFactory(this);
		TypeValueDao = wire(new TypeValueDatabaseDao());
		TypeValueDao.setDatabaseDaoFactory(this);
		UserCapacityDao = wire(new UserCapacityDatabaseDao());
		UserCapacityDao.setDatabaseDaoFactory(this);
		UserDao = wire(new UserDatabaseDao());
		UserDao.setDatabaseDaoFactory(this);
		UserRoleRelationDao = wire(new UserRoleRelationDatabaseDao());
		UserRoleRelationDao.setDatabaseDaoFactory(this);
		UserRoleRelationRoleDao = wire(new UserRoleRelationRoleDatabaseDao());
		UserRoleRelationRoleDao.setDatabaseDaoFactory(this);
		ViewLabelDao = wire(new ViewLabelDatabaseDao());
		ViewLabelDao.setDatabaseDaoFactory(this);
		ViewLayoutDao = wire(new ViewLayoutDatabaseDao());
		ViewLayoutDao.setDatabaseDaoFactory(this);
		WorkflowActionDao = wire(new WorkflowActionDatabaseDao());
		WorkflowActionDao.setDatabaseDaoFactory(this);
		WorkflowAlertDao = wire(new WorkflowAlertDatabaseDao());
		WorkflowAlertDao.setDatabaseDaoFactory(this);
		WorkflowAlertNamedValueDao = wire(new WorkflowAlertNamedValueDatabaseDao());
		WorkflowAlertNamedValueDao.setDatabaseDaoFactory(this);
		WorkflowInstructionDao = wire(new WorkflowInstructionDatabaseDao());
		WorkflowInstructionDao.setDatabaseDaoFactory(this);
		WorkflowProcessDao = wire(new WorkflowProcessDatabaseDao());
		WorkflowProcessDao.setDatabaseDaoFactory(this);
		WorkflowProcessRoleValueDao = wire(new WorkflowProcessRoleValueDatabaseDao());
		WorkflowProcessRoleValueDao.setDatabaseDaoFactory(this);
		WorkflowProcessStatusValueDao = wire(new WorkflowProcessStatusValueDatabaseDao());
		WorkflowProcessStatusValueDao.setDatabaseDaoFactory(this);
		WorkflowProcessTypeValueDao = wire(new WorkflowProcessTypeValueDatabaseDao());
		WorkflowProcessTypeValueDao.setDatabaseDaoFactory(this);
		WorkflowSubmissionDao = wire(new WorkflowSubmissionDatabaseDao());
		WorkflowSubmissionDao.setDatabaseDaoFactory(this);
		WorkflowSubmissionModeValueDao = wire(new WorkflowSubmissionModeValueDatabaseDao());
		WorkflowSubmissionModeValueDao.setDatabaseDaoFactory(this);
	}

	/**
	 * Generic, so the caller gets back the argument's own type and can assign it without a cast.
	 * It only sets the data source and returns the same object.
	 */
	private <T extends DatabaseDao> T wire(T dao) {
		dao.setDataSource(dataSource);
		return dao;
	}

	/**
	 * Hands out the next id of the table as a 12-digit numeric string. The table's T_TableId row is
	 * made on first use, starting at 1.
	 */
	@Override
	public synchronized String getNextId(String tableId) {
		// Looks up the counter row whose key is the table id string.
		TableId row = TableIdDao.findById(tableId);
		long id;
		// On the first request for a table, the row is created holding 2 because 1 is being handed
		// out now. The call therefore returns "000000000001" and leaves 2 stored.
		if (row == null) {
			row = new TableId();
			row.setTableName(tableId);
			row.setNextId(2);
			TableIdDao.insert(row);
			id = 1;
		} else {
			// Otherwise the stored value is handed out and the row is advanced by one. A row
			// holding 57 returns "000000000057" and then stores 58.
			id = row.getNextId();
			row.setNextId(id + 1);
			// The read and this write both happen inside the synchronized method, so two calls on
			// this factory object cannot both read the same stored value.
			TableIdDao.update(row);
		}
		// %012d pads with leading zeros to 12 digits but never cuts the number short. An id of 5
		// gives "000000000005", while an id of 1000000000000 gives 13 digits.
		return String.format("%012d", id);
	}
}
