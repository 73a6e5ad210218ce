/*
 * Holds one data-access object per table or relation and hands each out through a plain getter,
 * alongside an abstract hook that yields the next identifier for a named table. Every DAO field
 * starts as null and is protected, so a concrete subclass, or a class in this package, must assign
 * it; a getter only returns whatever reference is stored at that moment. Callers reach all DAOs
 * through one factory instance, and repeated calls to the same getter return the same shared
 * object until the field is reassigned. No getter creates, checks, copies or caches anything
 * itself.
 */
package com.melvario.itimpact.data;

/**
 * Being abstract, this class is never instantiated on its own: a subclass must implement
 * getNextId, and a getter yields a usable DAO only for the fields that subclass fills in. There
 * are no setters, so the fields can only be written from a subclass or from code in the same
 * package, because Java's protected access also covers the package.
 */
public abstract class BaseDatabaseDaoFactory {

	// Get Next ID for any table
	public abstract String getNextId(String tableId);

	// DAO classes
	protected BaseALMMetricResponseDatabaseDao ALMMetricResponseDao = null;
	/**
	 * Returns the stored reference unchanged: null if no subclass ever assigned it, so a caller
	 * that chains a method onto the result gets a NullPointerException for any DAO the concrete
	 * factory leaves unset.
	 */
	public BaseALMMetricResponseDatabaseDao getALMMetricResponseDao() {
		return this.ALMMetricResponseDao;
	}

	/**
	 * The field type has no Base prefix, unlike most of its neighbours; the getter exposes exactly
	 * the declared type, so only that type or a subtype of it can be stored here.
	 */
	protected AlmReportCustomCategoryDatabaseDao AlmReportCustomCategoryDao = null;
	public AlmReportCustomCategoryDatabaseDao getAlmReportCustomCategoryDao() {
		return this.AlmReportCustomCategoryDao;
	}
	

	/**
	 * Each DAO is a protected field paired with a public getter of matching name. Adding a new DAO
	 * means repeating that pair, and callers still get null from it until some subclass assigns
	 * the field.
	 */
	protected BaseAlmReportDatabaseDao AlmReportDao = null;
	public BaseAlmReportDatabaseDao getAlmReportDao() {
		return this.AlmReportDao;
	}

	protected AlmReportRoleDatabaseDao AlmReportRoleDao = null;
	public AlmReportRoleDatabaseDao getAlmReportRoleDao() {
		return this.AlmReportRoleDao;
	}

	protected BaseBusinessObjectiveDatabaseDao BusinessObjectiveDao = null;
	public BaseBusinessObjectiveDatabaseDao getBusinessObjectiveDao() {
		return this.BusinessObjectiveDao;
	}

	protected ColumnSelectionColumnDatabaseDao ColumnSelectionColumnDao = null;
	public ColumnSelectionColumnDatabaseDao getColumnSelectionColumnDao() {
		return this.ColumnSelectionColumnDao;
	}

	protected BaseColumnSelectionDatabaseDao ColumnSelectionDao = null;
	public BaseColumnSelectionDatabaseDao getColumnSelectionDao() {
		return this.ColumnSelectionDao;
	}

	protected BaseComponentStateDatabaseDao ComponentStateDao = null;
	/**
	 * Every call hands back the same instance, so any state this DAO keeps is shared by all
	 * callers of one factory object.
	 */
	public BaseComponentStateDatabaseDao getComponentStateDao() {
		return this.ComponentStateDao;
	}

	protected BaseCurrencyConversionDatabaseDao CurrencyConversionDao = null;
	public BaseCurrencyConversionDatabaseDao getCurrencyConversionDao() {
		return this.CurrencyConversionDao;
	}

	protected BaseCurrencyDataDatabaseDao CurrencyDataDao = null;
	public BaseCurrencyDataDatabaseDao getCurrencyDataDao() {
		return this.CurrencyDataDao;
	}

	protected BaseCustomCategoryDatabaseDao CustomCategoryDao = null;
	public BaseCustomCategoryDatabaseDao getCustomCategoryDao() {
		return this.CustomCategoryDao;
	}

	protected DailyTaskResourceCostDatabaseDao DailyTaskResourceCostDao = null;
	public DailyTaskResourceCostDatabaseDao getDailyTaskResourceCostDao() {
		return this.DailyTaskResourceCostDao;
	}

	protected DailyTaskResourceHourDatabaseDao DailyTaskResourceHourDao = null;
	public DailyTaskResourceHourDatabaseDao getDailyTaskResourceHourDao() {
		return this.DailyTaskResourceHourDao;
	}

	protected BaseDepartmentValueDatabaseDao DepartmentValueDao = null;
	public BaseDepartmentValueDatabaseDao getDepartmentValueDao() {
		return this.DepartmentValueDao;
	}

	protected BaseFileAttachmentDatabaseDao FileAttachmentDao = null;
	public BaseFileAttachmentDatabaseDao getFileAttachmentDao() {
		return this.FileAttachmentDao;
	}

	protected BaseFileVersionDatabaseDao FileVersionDao = null;
	public BaseFileVersionDatabaseDao getFileVersionDao() {
		return this.FileVersionDao;
	}

	protected BaseGlobalPolicySettingDatabaseDao GlobalPolicySettingDao = null;
	public BaseGlobalPolicySettingDatabaseDao getGlobalPolicySettingDao() {
		return this.GlobalPolicySettingDao;
	}

	protected BaseGroupValueDatabaseDao GroupValueDao = null;
	public BaseGroupValueDatabaseDao getGroupValueDao() {
		return this.GroupValueDao;
	}

	/**
	 * Like every other field here, this one is written only from outside this class; the getter
	 * neither creates the object nor falls back to another DAO when it is null.
	 */
	protected BaseLegaComputationDatabaseDao LegaComputationDao = null;
	public BaseLegaComputationDatabaseDao getLegaComputationDao() {
		return this.LegaComputationDao;
	}

	protected BaseLegaCoreDataDatabaseDao LegaCoreDataDao = null;
	public BaseLegaCoreDataDatabaseDao getLegaCoreDataDao() {
		return this.LegaCoreDataDao;
	}

	protected BaseLegaCustomLabelDatabaseDao LegaCustomLabelDao = null;
	public BaseLegaCustomLabelDatabaseDao getLegaCustomLabelDao() {
		return this.LegaCustomLabelDao;
	}

	protected BaseLegaCustomResponseDatabaseDao LegaCustomResponseDao = null;
	public BaseLegaCustomResponseDatabaseDao getLegaCustomResponseDao() {
		return this.LegaCustomResponseDao;
	}

	protected BaseLegaDiscussionDatabaseDao LegaDiscussionDao = null;
	public BaseLegaDiscussionDatabaseDao getLegaDiscussionDao() {
		return this.LegaDiscussionDao;
	}

	protected BaseLegaFilterAxesDatabaseDao LegaFilterAxesDao = null;
	public BaseLegaFilterAxesDatabaseDao getLegaFilterAxesDao() {
		return this.LegaFilterAxesDao;
	}

	/**
	 * Fields whose names join LegaForm with a second noun are independent of LegaFormDao: the
	 * getter performs no lookup through it, so assigning LegaFormDao leaves this field null until
	 * it is set on its own.
	 */
	protected LegaFormCustomCategoryDatabaseDao LegaFormCustomCategoryDao = null;
	public LegaFormCustomCategoryDatabaseDao getLegaFormCustomCategoryDao() {
		return this.LegaFormCustomCategoryDao;
	}

	/**
	 * Reads only its own field; a subclass that fills this one but not the LegaForm link fields
	 * around it gives callers a mix of usable DAOs and nulls.
	 */
	protected BaseLegaFormDatabaseDao LegaFormDao = null;
	public BaseLegaFormDatabaseDao getLegaFormDao() {
		return this.LegaFormDao;
	}

	protected LegaFormDepartmentValueDatabaseDao LegaFormDepartmentValueDao = null;
	public LegaFormDepartmentValueDatabaseDao getLegaFormDepartmentValueDao() {
		return this.LegaFormDepartmentValueDao;
	}

	protected LegaFormGroupValueDatabaseDao LegaFormGroupValueDao = null;
	public LegaFormGroupValueDatabaseDao getLegaFormGroupValueDao() {
		return this.LegaFormGroupValueDao;
	}

	protected LegaFormQuestionDatabaseDao LegaFormQuestionDao = null;
	public LegaFormQuestionDatabaseDao getLegaFormQuestionDao() {
		return this.LegaFormQuestionDao;
	}

	protected LegaFormRoleDatabaseDao LegaFormRoleDao = null;
	public LegaFormRoleDatabaseDao getLegaFormRoleDao() {
		return this.LegaFormRoleDao;
	}

	protected LegaFormStatusValueDatabaseDao LegaFormStatusValueDao = null;
	public LegaFormStatusValueDatabaseDao getLegaFormStatusValueDao() {
		return this.LegaFormStatusValueDao;
	}

	protected LegaFormTypeValueDatabaseDao LegaFormTypeValueDao = null;
	public LegaFormTypeValueDatabaseDao getLegaFormTypeValueDao() {
		return this.LegaFormTypeValueDao;
	}

	protected BaseLegaIconDatabaseDao LegaIconDao = null;
	public BaseLegaIconDatabaseDao getLegaIconDao() {
		return this.LegaIconDao;
	}

	protected BaseLegaQuestionDatabaseDao LegaQuestionDao = null;
	public BaseLegaQuestionDatabaseDao getLegaQuestionDao() {
		return this.LegaQuestionDao;
	}

	protected BaseLegaResourceDatabaseDao LegaResourceDao = null;
	public BaseLegaResourceDatabaseDao getLegaResourceDao() {
		return this.LegaResourceDao;
	}

	protected BaseLegaResponseDatabaseDao LegaResponseDao = null;
	public BaseLegaResponseDatabaseDao getLegaResponseDao() {
		return this.LegaResponseDao;
	}

	protected BaseLegaResponseTypeDatabaseDao LegaResponseTypeDao = null;
	public BaseLegaResponseTypeDatabaseDao getLegaResponseTypeDao() {
		return this.LegaResponseTypeDao;
	}

	/**
	 * Separate from both LegaResponseTypeDao and LegaSummaryTypeDao; none of the three getters
	 * derives its result from the others.
	 */
	protected LegaResponseTypeSummaryTypeDatabaseDao LegaResponseTypeSummaryTypeDao = null;
	public LegaResponseTypeSummaryTypeDatabaseDao getLegaResponseTypeSummaryTypeDao() {
		return this.LegaResponseTypeSummaryTypeDao;
	}

	protected BaseLegaSummaryDatabaseDao LegaSummaryDao = null;
	public BaseLegaSummaryDatabaseDao getLegaSummaryDao() {
		return this.LegaSummaryDao;
	}

	protected BaseLegaSummaryTypeDatabaseDao LegaSummaryTypeDao = null;
	public BaseLegaSummaryTypeDatabaseDao getLegaSummaryTypeDao() {
		return this.LegaSummaryTypeDao;
	}

	protected LegaViewFilterCustomCategoryDatabaseDao LegaViewFilterCustomCategoryDao = null;
	public LegaViewFilterCustomCategoryDatabaseDao getLegaViewFilterCustomCategoryDao() {
		return this.LegaViewFilterCustomCategoryDao;
	}

	/**
	 * Assigning this field leaves the seven LegaViewFilter fields that follow untouched; each of
	 * their getters keeps returning null until its own field is set.
	 */
	protected BaseLegaViewFilterDatabaseDao LegaViewFilterDao = null;
	public BaseLegaViewFilterDatabaseDao getLegaViewFilterDao() {
		return this.LegaViewFilterDao;
	}

	protected LegaViewFilterDepartmentDatabaseDao LegaViewFilterDepartmentDao = null;
	public LegaViewFilterDepartmentDatabaseDao getLegaViewFilterDepartmentDao() {
		return this.LegaViewFilterDepartmentDao;
	}

	protected LegaViewFilterGroupDatabaseDao LegaViewFilterGroupDao = null;
	public LegaViewFilterGroupDatabaseDao getLegaViewFilterGroupDao() {
		return this.LegaViewFilterGroupDao;
	}

	protected LegaViewFilterProcessDatabaseDao LegaViewFilterProcessDao = null;
	public LegaViewFilterProcessDatabaseDao getLegaViewFilterProcessDao() {
		return this.LegaViewFilterProcessDao;
	}

	protected LegaViewFilterProjectDatabaseDao LegaViewFilterProjectDao = null;
	public LegaViewFilterProjectDatabaseDao getLegaViewFilterProjectDao() {
		return this.LegaViewFilterProjectDao;
	}

	protected LegaViewFilterStatusDatabaseDao LegaViewFilterStatusDao = null;
	public LegaViewFilterStatusDatabaseDao getLegaViewFilterStatusDao() {
		return this.LegaViewFilterStatusDao;
	}

	protected LegaViewFilterTypeDatabaseDao LegaViewFilterTypeDao = null;
	public LegaViewFilterTypeDatabaseDao getLegaViewFilterTypeDao() {
		return this.LegaViewFilterTypeDao;
	}

	/**
	 * Last of the LegaViewFilter group; as with the rest, the getter only reads the field and
	 * never consults LegaViewFilterDao.
	 */
	protected LegaViewFilterUserDatabaseDao LegaViewFilterUserDao = null;
	public LegaViewFilterUserDatabaseDao getLegaViewFilterUserDao() {
		return this.LegaViewFilterUserDao;
	}

	protected BaseLocaleDataDatabaseDao LocaleDataDao = null;
	public BaseLocaleDataDatabaseDao getLocaleDataDao() {
		return this.LocaleDataDao;
	}

	protected BasePlannedCellValueDatabaseDao PlannedCellValueDao = null;
	public BasePlannedCellValueDatabaseDao getPlannedCellValueDao() {
		return this.PlannedCellValueDao;
	}

	/**
	 * Returns the stored DAO directly; nothing here reads or validates any XML, and no other field
	 * is consulted when this one is null.
	 */
	protected BasePolicyComponentXMLDatabaseDao PolicyComponentXMLDao = null;
	public BasePolicyComponentXMLDatabaseDao getPolicyComponentXMLDao() {
		return this.PolicyComponentXMLDao;
	}

	protected BasePolicyConditionElementDatabaseDao PolicyConditionElementDao = null;
	public BasePolicyConditionElementDatabaseDao getPolicyConditionElementDao() {
		return this.PolicyConditionElementDao;
	}

	protected BasePolicyConditionElementDomainDatabaseDao PolicyConditionElementDomainDao = null;
	public BasePolicyConditionElementDomainDatabaseDao getPolicyConditionElementDomainDao() {
		return this.PolicyConditionElementDomainDao;
	}

	protected BasePolicyConditionGroupDomainDatabaseDao PolicyConditionGroupDomainDao = null;
	public BasePolicyConditionGroupDomainDatabaseDao getPolicyConditionGroupDomainDao() {
		return this.PolicyConditionGroupDomainDao;
	}

	protected BasePolicyCubeElementDatabaseDao PolicyCubeElementDao = null;
	public BasePolicyCubeElementDatabaseDao getPolicyCubeElementDao() {
		return this.PolicyCubeElementDao;
	}

	protected BasePolicyTemplateElementDomainDatabaseDao PolicyTemplateElementDomainDao = null;
	public BasePolicyTemplateElementDomainDatabaseDao getPolicyTemplateElementDomainDao() {
		return this.PolicyTemplateElementDomainDao;
	}

	protected BasePolicyTemplateGroupDomainDatabaseDao PolicyTemplateGroupDomainDao = null;
	public BasePolicyTemplateGroupDomainDatabaseDao getPolicyTemplateGroupDomainDao() {
		return this.PolicyTemplateGroupDomainDao;
	}

	protected BasePortfolioMetricDatabaseDao PortfolioMetricDao = null;
	public BasePortfolioMetricDatabaseDao getPortfolioMetricDao() {
		return this.PortfolioMetricDao;
	}

	protected BaseProfileDatabaseDao ProfileDao = null;
	public BaseProfileDatabaseDao getProfileDao() {
		return this.ProfileDao;
	}

	protected BaseProjectCategoryRelationDatabaseDao ProjectCategoryRelationDao = null;
	public BaseProjectCategoryRelationDatabaseDao getProjectCategoryRelationDao() {
		return this.ProjectCategoryRelationDao;
	}

	/**
	 * Independent of ProjectCategoryRelationDao just above: when one of the two is null, neither
	 * getter substitutes the other.
	 */
	protected ProjectCategoryValueDatabaseDao ProjectCategoryValueDao = null;
	public ProjectCategoryValueDatabaseDao getProjectCategoryValueDao() {
		return this.ProjectCategoryValueDao;
	}

	protected BaseProjectComponentDatabaseDao ProjectComponentDao = null;
	public BaseProjectComponentDatabaseDao getProjectComponentDao() {
		return this.ProjectComponentDao;
	}

	protected BaseProjectConfidentialityDatabaseDao ProjectConfidentialityDao = null;
	public BaseProjectConfidentialityDatabaseDao getProjectConfidentialityDao() {
		return this.ProjectConfidentialityDao;
	}

	protected BaseProjectLogDatabaseDao ProjectLogDao = null;
	public BaseProjectLogDatabaseDao getProjectLogDao() {
		return this.ProjectLogDao;
	}

	protected BaseRemainingCellValueDatabaseDao RemainingCellValueDao = null;
	public BaseRemainingCellValueDatabaseDao getRemainingCellValueDao() {
		return this.RemainingCellValueDao;
	}

	protected ResourceCalendarBlackoutDateDatabaseDao ResourceCalendarBlackoutDateDao = null;
	public ResourceCalendarBlackoutDateDatabaseDao getResourceCalendarBlackoutDateDao() {
		return this.ResourceCalendarBlackoutDateDao;
	}

	protected BaseResourceCalendarDatabaseDao ResourceCalendarDao = null;
	public BaseResourceCalendarDatabaseDao getResourceCalendarDao() {
		return this.ResourceCalendarDao;
	}

	protected ResourceFilterBudgetClassDatabaseDao ResourceFilterBudgetClassDao = null;
	public ResourceFilterBudgetClassDatabaseDao getResourceFilterBudgetClassDao() {
		return this.ResourceFilterBudgetClassDao;
	}

	protected ResourceFilterCostCenterDatabaseDao ResourceFilterCostCenterDao = null;
	public ResourceFilterCostCenterDatabaseDao getResourceFilterCostCenterDao() {
		return this.ResourceFilterCostCenterDao;
	}

	/**
	 * Fields are ordered by name, which places this one between the related ResourceFilter fields;
	 * the order carries no meaning for the code, and each getter reads only its own field.
	 */
	protected BaseResourceFilterDatabaseDao ResourceFilterDao = null;
	public BaseResourceFilterDatabaseDao getResourceFilterDao() {
		return this.ResourceFilterDao;
	}

	protected ResourceFilterSkillClassDatabaseDao ResourceFilterSkillClassDao = null;
	public ResourceFilterSkillClassDatabaseDao getResourceFilterSkillClassDao() {
		return this.ResourceFilterSkillClassDao;
	}

	protected ResourceFilterStatusDatabaseDao ResourceFilterStatusDao = null;
	public ResourceFilterStatusDatabaseDao getResourceFilterStatusDao() {
		return this.ResourceFilterStatusDao;
	}

	protected ResourceFilterTaskTypeDatabaseDao ResourceFilterTaskTypeDao = null;
	public ResourceFilterTaskTypeDatabaseDao getResourceFilterTaskTypeDao() {
		return this.ResourceFilterTaskTypeDao;
	}

	/**
	 * Last of the ResourceFilter group; a subclass must assign each of these fields separately,
	 * since none is filled in as a side effect of assigning ResourceFilterDao.
	 */
	protected ResourceFilterTeamDatabaseDao ResourceFilterTeamDao = null;
	public ResourceFilterTeamDatabaseDao getResourceFilterTeamDao() {
		return this.ResourceFilterTeamDao;
	}

	protected BaseResourceStatusDatabaseDao ResourceStatusDao = null;
	public BaseResourceStatusDatabaseDao getResourceStatusDao() {
		return this.ResourceStatusDao;
	}

	protected BaseRoleDatabaseDao RoleDao = null;
	public BaseRoleDatabaseDao getRoleDao() {
		return this.RoleDao;
	}

	protected BaseStatusValueDatabaseDao StatusValueDao = null;
	public BaseStatusValueDatabaseDao getStatusValueDao() {
		return this.StatusValueDao;
	}

	protected BaseSummaryColumnDatabaseDao SummaryColumnDao = null;
	public BaseSummaryColumnDatabaseDao getSummaryColumnDao() {
		return this.SummaryColumnDao;
	}

	/**
	 * This DAO and getNextId are separate members: the getter returns only the stored field, and
	 * nothing in this class makes getNextId read it, so the subclass alone decides where ids come
	 * from.
	 */
	protected BaseTableIdDatabaseDao TableIdDao = null;
	/**
	 * Returns null until assigned, like every getter here, even though getNextId may still work in
	 * a subclass that never sets this field.
	 */
	public BaseTableIdDatabaseDao getTableIdDao() {
		return this.TableIdDao;
	}

	protected TaskMetricDatabaseDao TaskMetricDao = null;
	public TaskMetricDatabaseDao getTaskMetricDao() {
		return this.TaskMetricDao;
	}

	protected BaseTaskPriorityDatabaseDao TaskPriorityDao = null;
	public BaseTaskPriorityDatabaseDao getTaskPriorityDao() {
		return this.TaskPriorityDao;
	}

	protected BaseTaskResourceDatabaseDao TaskResourceDao = null;
	public BaseTaskResourceDatabaseDao getTaskResourceDao() {
		return this.TaskResourceDao;
	}

	protected BaseTaskStatusDatabaseDao TaskStatusDao = null;
	public BaseTaskStatusDatabaseDao getTaskStatusDao() {
		return this.TaskStatusDao;
	}

	protected BaseTaskTemplateDatabaseDao TaskTemplateDao = null;
	public BaseTaskTemplateDatabaseDao getTaskTemplateDao() {
		return this.TaskTemplateDao;
	}

	protected BaseTemplateProjectComponentDatabaseDao TemplateProjectComponentDao = null;
	public BaseTemplateProjectComponentDatabaseDao getTemplateProjectComponentDao() {
		return this.TemplateProjectComponentDao;
	}

	protected BaseTempoConfigDatabaseDao TempoConfigDao = null;
	public BaseTempoConfigDatabaseDao getTempoConfigDao() {
		return this.TempoConfigDao;
	}

	/**
	 * Separate from TempoConfigDao and TempoReportDao on either side; each of the three getters
	 * reads a distinct field, so one being set says nothing about the others.
	 */
	protected BaseTempoDataDatabaseDao TempoDataDao = null;
	public BaseTempoDataDatabaseDao getTempoDataDao() {
		return this.TempoDataDao;
	}

	protected BaseTempoReportDatabaseDao TempoReportDao = null;
	public BaseTempoReportDatabaseDao getTempoReportDao() {
		return this.TempoReportDao;
	}

	protected BaseTimeBasedResponseDatabaseDao TimeBasedResponseDao = null;
	public BaseTimeBasedResponseDatabaseDao getTimeBasedResponseDao() {
		return this.TimeBasedResponseDao;
	}

	protected BaseTimeCellValueDatabaseDao TimeCellValueDao = null;
	public BaseTimeCellValueDatabaseDao getTimeCellValueDao() {
		return this.TimeCellValueDao;
	}

	protected BaseTimesheetStatusDatabaseDao TimesheetStatusDao = null;
	public BaseTimesheetStatusDatabaseDao getTimesheetStatusDao() {
		return this.TimesheetStatusDao;
	}

	protected BaseTypeIconDatabaseDao TypeIconDao = null;
	public BaseTypeIconDatabaseDao getTypeIconDao() {
		return this.TypeIconDao;
	}

	protected BaseTypeValueDatabaseDao TypeValueDao = null;
	public BaseTypeValueDatabaseDao getTypeValueDao() {
		return this.TypeValueDao;
	}

	protected BaseUserCapacityDatabaseDao UserCapacityDao = null;
	public BaseUserCapacityDatabaseDao getUserCapacityDao() {
		return this.UserCapacityDao;
	}

	protected BaseUserDatabaseDao UserDao = null;
	/**
	 * A caller gets whatever object the subclass stored, typed as the declared field type; any
	 * narrower behaviour belongs to that object, not to this getter.
	 */
	public BaseUserDatabaseDao getUserDao() {
		return this.UserDao;
	}

	protected BaseUserRoleRelationDatabaseDao UserRoleRelationDao = null;
	public BaseUserRoleRelationDatabaseDao getUserRoleRelationDao() {
		return this.UserRoleRelationDao;
	}

	/**
	 * Independent of UserRoleRelationDao: assigning one does not fill the other, so code that
	 * needs both must be prepared for either to be null.
	 */
	protected UserRoleRelationRoleDatabaseDao UserRoleRelationRoleDao = null;
	public UserRoleRelationRoleDatabaseDao getUserRoleRelationRoleDao() {
		return this.UserRoleRelationRoleDao;
	}

	protected BaseViewLabelDatabaseDao ViewLabelDao = null;
	public BaseViewLabelDatabaseDao getViewLabelDao() {
		return this.ViewLabelDao;
	}

	protected BaseViewLayoutDatabaseDao ViewLayoutDao = null;
	public BaseViewLayoutDatabaseDao getViewLayoutDao() {
		return this.ViewLayoutDao;
	}

	protected BaseWorkflowActionDatabaseDao WorkflowActionDao = null;
	public BaseWorkflowActionDatabaseDao getWorkflowActionDao() {
		return this.WorkflowActionDao;
	}

	protected BaseWorkflowAlertDatabaseDao WorkflowAlertDao = null;
	public BaseWorkflowAlertDatabaseDao getWorkflowAlertDao() {
		return this.WorkflowAlertDao;
	}

	protected WorkflowAlertNamedValueDatabaseDao WorkflowAlertNamedValueDao = null;
	public WorkflowAlertNamedValueDatabaseDao getWorkflowAlertNamedValueDao() {
		return this.WorkflowAlertNamedValueDao;
	}

	protected BaseWorkflowInstructionDatabaseDao WorkflowInstructionDao = null;
	public BaseWorkflowInstructionDatabaseDao getWorkflowInstructionDao() {
		return this.WorkflowInstructionDao;
	}

	/**
	 * WorkflowProcessDao and the three WorkflowProcess value fields after it are separate
	 * references; replacing one of them from a subclass after construction changes only what its
	 * own getter returns.
	 */
	protected BaseWorkflowProcessDatabaseDao WorkflowProcessDao = null;
	public BaseWorkflowProcessDatabaseDao getWorkflowProcessDao() {
		return this.WorkflowProcessDao;
	}

	protected WorkflowProcessRoleValueDatabaseDao WorkflowProcessRoleValueDao = null;
	public WorkflowProcessRoleValueDatabaseDao getWorkflowProcessRoleValueDao() {
		return this.WorkflowProcessRoleValueDao;
	}

	protected WorkflowProcessStatusValueDatabaseDao WorkflowProcessStatusValueDao = null;
	public WorkflowProcessStatusValueDatabaseDao getWorkflowProcessStatusValueDao() {
		return this.WorkflowProcessStatusValueDao;
	}

	protected WorkflowProcessTypeValueDatabaseDao WorkflowProcessTypeValueDao = null;
	public WorkflowProcessTypeValueDatabaseDao getWorkflowProcessTypeValueDao() {
		return this.WorkflowProcessTypeValueDao;
	}

	/**
	 * Separate from WorkflowSubmissionModeValueDao below; both follow the same rule of being null
	 * until assigned outside this class.
	 */
	protected BaseWorkflowSubmissionDatabaseDao WorkflowSubmissionDao = null;
	public BaseWorkflowSubmissionDatabaseDao getWorkflowSubmissionDao() {
		return this.WorkflowSubmissionDao;
	}

	protected WorkflowSubmissionModeValueDatabaseDao WorkflowSubmissionModeValueDao = null;
	/**
	 * Because no getter copies or caches the reference, a caller holding this factory sees any
	 * later reassignment of the field at once through the matching getter.
	 */
	public WorkflowSubmissionModeValueDatabaseDao getWorkflowSubmissionModeValueDao() {
		return this.WorkflowSubmissionModeValueDao;
	}
}
