-- The tables of the data layer, one per DAO table: T_<Entity> with the C_<Attribute> columns its SQL names.

-- Users, roles, statuses and workflow

CREATE TABLE T_User (
	C_UserId VARCHAR(12) NOT NULL,
	C_UserName VARCHAR(100),
	C_PassWord VARCHAR(100),
	C_LoggedOn VARCHAR(5),
	C_Encrypted VARCHAR(5),
	PRIMARY KEY (C_UserId)
);

CREATE TABLE T_Role (
	C_RoleId VARCHAR(12) NOT NULL,
	C_TypeId VARCHAR(12),
	C_TypeName VARCHAR(100),
	C_RoleName VARCHAR(100),
	C_Description CLOB,
	PRIMARY KEY (C_RoleId)
);

CREATE TABLE T_UserRoleRelation (
	C_UserId VARCHAR(12) NOT NULL,
	C_Disabled VARCHAR(10),
	PRIMARY KEY (C_UserId)
);

CREATE TABLE T_UserRoleRelationRole (
	C_UserId VARCHAR(12) NOT NULL,
	C_RoleId VARCHAR(12) NOT NULL,
	PRIMARY KEY (C_UserId, C_RoleId)
);

CREATE TABLE T_UserCapacity (
	C_UserId VARCHAR(12) NOT NULL,
	C_UserCapacityId VARCHAR(12) NOT NULL,
	C_UserCapacityName VARCHAR(255),
	C_StartDate VARCHAR(100),
	C_EndDate VARCHAR(100),
	C_DailyCapacity VARCHAR(255),
	C_LaborRate VARCHAR(255),
	PRIMARY KEY (C_UserId, C_UserCapacityId)
);

CREATE TABLE T_GroupValue (
	C_GroupId VARCHAR(12) NOT NULL,
	C_GroupValue VARCHAR(250),
	C_Description CLOB,
	PRIMARY KEY (C_GroupId)
);

CREATE TABLE T_DepartmentValue (
	C_DepartmentId VARCHAR(12) NOT NULL,
	C_DepartmentHeadId VARCHAR(12),
	C_DepartmentValue CLOB,
	C_Description CLOB,
	PRIMARY KEY (C_DepartmentId)
);

CREATE TABLE T_StatusValue (
	C_StatusId VARCHAR(12) NOT NULL,
	C_StatusValue VARCHAR(250),
	C_Color VARCHAR(20),
	C_TrackingEnforced VARCHAR(20),
	C_Description CLOB,
	PRIMARY KEY (C_StatusId)
);

CREATE TABLE T_TypeValue (
	C_TypeId VARCHAR(12) NOT NULL,
	C_DataList VARCHAR(250),
	C_TypeValue CLOB,
	C_Description CLOB,
	C_TemplateNameList CLOB,
	C_TemplateList CLOB,
	PRIMARY KEY (C_TypeId)
);

CREATE TABLE T_TaskStatus (
	C_StatusId VARCHAR(12) NOT NULL,
	C_StatusName VARCHAR(50),
	C_EquivalentId VARCHAR(50),
	PRIMARY KEY (C_StatusId)
);

CREATE TABLE T_TaskPriority (
	C_PriorityId VARCHAR(12) NOT NULL,
	C_PriorityName VARCHAR(50),
	PRIMARY KEY (C_PriorityId)
);

CREATE TABLE T_TaskTemplate (
	C_TemplateId VARCHAR(12) NOT NULL,
	C_Name VARCHAR(255),
	C_NumTasks VARCHAR(255),
	C_Description CLOB,
	PRIMARY KEY (C_TemplateId)
);

CREATE TABLE T_TimesheetStatus (
	C_UserId VARCHAR(12) NOT NULL,
	C_WeekId VARCHAR(10) NOT NULL,
	C_StatusId VARCHAR(12),
	PRIMARY KEY (C_UserId, C_WeekId)
);

CREATE TABLE T_ResourceStatus (
	C_StatusId VARCHAR(12) NOT NULL,
	C_StatusName VARCHAR(50),
	PRIMARY KEY (C_StatusId)
);

CREATE TABLE T_WorkflowProcess (
	C_ProcessId VARCHAR(12) NOT NULL,
	C_Name VARCHAR(255),
	C_Description VARCHAR(255),
	PRIMARY KEY (C_ProcessId)
);

CREATE TABLE T_WorkflowProcessRoleValue (
	C_ProcessId VARCHAR(12) NOT NULL,
	C_RoleId VARCHAR(12) NOT NULL,
	PRIMARY KEY (C_ProcessId, C_RoleId)
);

CREATE TABLE T_WorkflowProcessStatusValue (
	C_ProcessId VARCHAR(12) NOT NULL,
	C_StatusId VARCHAR(12) NOT NULL,
	PRIMARY KEY (C_ProcessId, C_StatusId)
);

CREATE TABLE T_WorkflowProcessTypeValue (
	C_ProcessId VARCHAR(12) NOT NULL,
	C_TypeId VARCHAR(12) NOT NULL,
	PRIMARY KEY (C_ProcessId, C_TypeId)
);

CREATE TABLE T_WorkflowAction (
	C_ActionId VARCHAR(12) NOT NULL,
	C_Name VARCHAR(255),
	C_TargetStatusId VARCHAR(12),
	PRIMARY KEY (C_ActionId)
);

CREATE TABLE T_WorkflowAlert (
	C_AlertId VARCHAR(12) NOT NULL,
	C_StatusId VARCHAR(12) NOT NULL,
	C_Duration VARCHAR(255),
	C_TargetId VARCHAR(255),
	C_UpLevels VARCHAR(255),
	C_CalendarId VARCHAR(255),
	PRIMARY KEY (C_AlertId, C_StatusId)
);

CREATE TABLE T_WorkflowAlertNamedValue (
	C_AlertId VARCHAR(12) NOT NULL,
	C_StatusId VARCHAR(12) NOT NULL,
	C_NamedId VARCHAR(12) NOT NULL,
	PRIMARY KEY (C_AlertId, C_StatusId, C_NamedId)
);

CREATE TABLE T_WorkflowInstruction (
	C_RoleId VARCHAR(12) NOT NULL,
	C_StatusId VARCHAR(12) NOT NULL,
	C_Instructions CLOB,
	PRIMARY KEY (C_RoleId, C_StatusId)
);

CREATE TABLE T_WorkflowSubmission (
	C_StatusId VARCHAR(12) NOT NULL,
	C_AssociationId VARCHAR(255) NOT NULL,
	C_ConditionId VARCHAR(255) NOT NULL,
	C_TypeId VARCHAR(255),
	C_GroupId VARCHAR(255),
	C_DepartmentId VARCHAR(255),
	C_UserId VARCHAR(24),
	PRIMARY KEY (C_StatusId, C_AssociationId, C_ConditionId)
);

CREATE TABLE T_WorkflowSubmissionModeValue (
	C_StatusId VARCHAR(12) NOT NULL,
	C_AssociationId VARCHAR(255) NOT NULL,
	C_ModeId VARCHAR(255),
	PRIMARY KEY (C_StatusId, C_AssociationId)
);

CREATE TABLE T_LegaForm (
	C_LegaFormId VARCHAR(12) NOT NULL,
	C_Name VARCHAR(255),
	C_RequiredList VARCHAR(255),
	C_RelationList VARCHAR(255),
	C_NumQuestions VARCHAR(10),
	C_RedLabel VARCHAR(100),
	C_RedValue VARCHAR(20),
	C_YellowLabel VARCHAR(100),
	C_YellowValue VARCHAR(20),
	C_GreenLabel VARCHAR(100),
	C_GreyLabel VARCHAR(100),
	C_ResponseOptions VARCHAR(50),
	C_Description CLOB,
	C_CCValueList CLOB,
	C_LayoutQuestionList CLOB,
	C_QuestionDependencyList CLOB,
	C_Instructions CLOB,
	C_IncludeProjectId VARCHAR(1),
	C_ProjectEdit VARCHAR(1),
	C_Publish VARCHAR(1),
	PRIMARY KEY (C_LegaFormId)
);

CREATE TABLE T_LegaFormCustomCategory (
	C_LegaFormId VARCHAR(12) NOT NULL,
	C_CustomCategoryId VARCHAR(50) NOT NULL,
	C_Sequence INTEGER,
	PRIMARY KEY (C_LegaFormId, C_CustomCategoryId)
);

CREATE TABLE T_LegaFormDepartmentValue (
	C_LegaFormId VARCHAR(12) NOT NULL,
	C_DepartmentId VARCHAR(12) NOT NULL,
	PRIMARY KEY (C_LegaFormId, C_DepartmentId)
);

CREATE TABLE T_LegaFormGroupValue (
	C_LegaFormId VARCHAR(12) NOT NULL,
	C_GroupId VARCHAR(12) NOT NULL,
	PRIMARY KEY (C_LegaFormId, C_GroupId)
);

CREATE TABLE T_LegaFormQuestion (
	C_LegaFormId VARCHAR(12) NOT NULL,
	C_LegaQuestionId VARCHAR(12) NOT NULL,
	C_Sequence INTEGER,
	PRIMARY KEY (C_LegaFormId, C_LegaQuestionId)
);

CREATE TABLE T_LegaFormRole (
	C_LegaFormId VARCHAR(12) NOT NULL,
	C_RoleId VARCHAR(12) NOT NULL,
	PRIMARY KEY (C_LegaFormId, C_RoleId)
);

CREATE TABLE T_LegaFormStatusValue (
	C_LegaFormId VARCHAR(12) NOT NULL,
	C_StatusId VARCHAR(12) NOT NULL,
	PRIMARY KEY (C_LegaFormId, C_StatusId)
);

CREATE TABLE T_LegaFormTypeValue (
	C_LegaFormId VARCHAR(12) NOT NULL,
	C_TypeId VARCHAR(12) NOT NULL,
	PRIMARY KEY (C_LegaFormId, C_TypeId)
);

CREATE TABLE T_LegaQuestion (
	C_LegaQuestionId VARCHAR(12) NOT NULL,
	C_LegaResponseTypeId VARCHAR(12),
	C_ResponseTypeName VARCHAR(250),
	C_LegaSummaryTypeId VARCHAR(12),
	C_SummaryTypeName VARCHAR(250),
	C_SummaryLabel VARCHAR(250),
	C_Tag VARCHAR(250),
	C_NotUsed VARCHAR(255),
	C_AnsweredAbove VARCHAR(12),
	C_Formatting VARCHAR(12),
	C_Required VARCHAR(250),
	C_ReadOnly VARCHAR(1),
	C_HasHtml VARCHAR(1),
	C_Access VARCHAR(32),
	C_Question CLOB,
	C_DisplayList CLOB,
	C_Instructions CLOB,
	PRIMARY KEY (C_LegaQuestionId)
);

CREATE TABLE T_LegaResponse (
	C_ProjectId VARCHAR(12) NOT NULL,
	C_LegaQuestionId VARCHAR(12) NOT NULL,
	C_UserId VARCHAR(12) NOT NULL,
	C_CurrencyCode VARCHAR(12),
	C_TimeStamp VARCHAR(20),
	C_Response CLOB,
	PRIMARY KEY (C_ProjectId, C_LegaQuestionId, C_UserId)
);

CREATE TABLE T_LegaResponseType (
	C_LegaResponseTypeId VARCHAR(12) NOT NULL,
	C_Name VARCHAR(255),
	PRIMARY KEY (C_LegaResponseTypeId)
);

CREATE TABLE T_LegaResponseTypeSummaryType (
	C_LegaResponseTypeId VARCHAR(12) NOT NULL,
	C_LegaSummaryTypeId VARCHAR(12) NOT NULL,
	PRIMARY KEY (C_LegaResponseTypeId, C_LegaSummaryTypeId)
);

CREATE TABLE T_LegaSummary (
	C_ProjectId VARCHAR(12) NOT NULL,
	C_LegaQuestionId VARCHAR(12) NOT NULL,
	C_CurrencyCode VARCHAR(12),
	C_FormattedSummary CLOB,
	C_NumericSummary DOUBLE,
	C_Summary CLOB,
	PRIMARY KEY (C_ProjectId, C_LegaQuestionId)
);

CREATE TABLE T_LegaSummaryType (
	C_LegaSummaryTypeId VARCHAR(12) NOT NULL,
	C_Name VARCHAR(255),
	PRIMARY KEY (C_LegaSummaryTypeId)
);

CREATE TABLE T_ALMMetricResponse (
	C_LegaQuestionId VARCHAR(255) NOT NULL,
	C_Type VARCHAR(255),
	C_Filter VARCHAR(255),
	PRIMARY KEY (C_LegaQuestionId)
);

CREATE TABLE T_LegaComputation (
	C_LegaComputationId VARCHAR(12) NOT NULL,
	C_SummaryLabel VARCHAR(250),
	C_Formatting VARCHAR(12),
	C_ComputationTypeId VARCHAR(12),
	C_RollupTypeId VARCHAR(12),
	C_DiscountRate VARCHAR(12),
	C_Access VARCHAR(32),
	C_Name CLOB,
	C_Description CLOB,
	C_DisplayList CLOB,
	C_LeftIdList CLOB,
	C_RightIdList CLOB,
	C_CompIdList CLOB,
	C_AttrIdList CLOB,
	PRIMARY KEY (C_LegaComputationId)
);

CREATE TABLE T_LegaCoreData (
	C_LegaQuestionId VARCHAR(50) NOT NULL,
	C_LegaResponseTypeId VARCHAR(12),
	C_ResponseTypeName VARCHAR(250),
	C_LegaSummaryTypeId VARCHAR(30),
	C_SummaryTypeName VARCHAR(250),
	C_SummaryLabel VARCHAR(250),
	C_Tag VARCHAR(250),
	C_NotUsed VARCHAR(255),
	C_AnsweredAbove VARCHAR(12),
	C_Formatting VARCHAR(12),
	C_Required VARCHAR(250),
	C_Access VARCHAR(32),
	C_Question CLOB,
	C_DisplayList CLOB,
	C_Instructions CLOB,
	PRIMARY KEY (C_LegaQuestionId)
);

CREATE TABLE T_LegaCustomLabel (
	C_LabelId VARCHAR(30) NOT NULL,
	C_Label VARCHAR(255),
	PRIMARY KEY (C_LabelId)
);

CREATE TABLE T_LegaCustomResponse (
	C_LegaCustomResponseId VARCHAR(255) NOT NULL,
	C_LegaQuestionId VARCHAR(255) NOT NULL,
	C_Response VARCHAR(255),
	C_Score VARCHAR(255),
	C_Icon VARCHAR(255),
	PRIMARY KEY (C_LegaCustomResponseId, C_LegaQuestionId)
);

CREATE TABLE T_LegaDiscussion (
	C_ProjectId VARCHAR(12),
	C_ComponentId VARCHAR(12),
	C_LogId VARCHAR(12) NOT NULL,
	C_LogTime VARCHAR(24),
	C_UserId VARCHAR(12),
	C_Comment CLOB,
	C_Tag CLOB,
	PRIMARY KEY (C_LogId)
);

CREATE TABLE T_LegaFilterAxes (
	C_UserId VARCHAR(12) NOT NULL,
	C_LastViewId VARCHAR(40),
	C_BenefitAxis VARCHAR(40),
	C_InvestmentAxis VARCHAR(40),
	C_SizeAxis VARCHAR(40),
	C_FocusAxis VARCHAR(40),
	C_BreakdownAxis VARCHAR(40),
	C_IconColor VARCHAR(30),
	C_ImpactAxis VARCHAR(30),
	C_TimeAxis VARCHAR(30),
	C_ReportOptions VARCHAR(255),
	PRIMARY KEY (C_UserId)
);

CREATE TABLE T_LegaIcon (
	C_IconId VARCHAR(12) NOT NULL,
	C_ImageFile VARCHAR(1024),
	C_Name VARCHAR(1024),
	PRIMARY KEY (C_IconId)
);

CREATE TABLE T_LegaResource (
	C_LegaResourceId VARCHAR(36) NOT NULL,
	C_Value VARCHAR(255),
	PRIMARY KEY (C_LegaResourceId)
);

CREATE TABLE T_TimeBasedResponse (
	C_LegaQuestionId VARCHAR(255) NOT NULL,
	C_IntervalType VARCHAR(255),
	C_FirstCellType VARCHAR(255),
	C_FirstCellDate VARCHAR(255),
	C_LastCellType VARCHAR(255),
	C_LastCellDate VARCHAR(255),
	C_SpecifiedCells VARCHAR(255),
	PRIMARY KEY (C_LegaQuestionId)
);

-- View filters, resource filters, calendars and layouts

CREATE TABLE T_LegaViewFilter (
	C_UserId VARCHAR(12) NOT NULL,
	C_ViewFilterId VARCHAR(40) NOT NULL,
	C_OwnerId VARCHAR(12),
	C_MasterId VARCHAR(12),
	C_Name VARCHAR(200),
	C_MinimumSD VARCHAR(30),
	C_MaximumSD VARCHAR(30),
	C_MinimumPCD VARCHAR(30),
	C_MaximumPCD VARCHAR(30),
	C_Scope VARCHAR(20),
	C_IgnoreFilter VARCHAR(255),
	C_VTEList CLOB,
	C_AssociationList CLOB,
	C_Description CLOB,
	C_PCategoryValueList CLOB,
	PRIMARY KEY (C_UserId, C_ViewFilterId)
);

CREATE TABLE T_LegaViewFilterCustomCategory (
	C_UserId VARCHAR(12) NOT NULL,
	C_LegaViewFilterId VARCHAR(40) NOT NULL,
	C_CustomCategoryId VARCHAR(50) NOT NULL,
	C_Sequence INTEGER,
	PRIMARY KEY (C_UserId, C_LegaViewFilterId, C_CustomCategoryId)
);

CREATE TABLE T_LegaViewFilterDepartment (
	C_UserId VARCHAR(12) NOT NULL,
	C_LegaViewFilterId VARCHAR(40) NOT NULL,
	C_DepartmentId VARCHAR(12) NOT NULL,
	PRIMARY KEY (C_UserId, C_LegaViewFilterId, C_DepartmentId)
);

CREATE TABLE T_LegaViewFilterGroup (
	C_UserId VARCHAR(12) NOT NULL,
	C_LegaViewFilterId VARCHAR(40) NOT NULL,
	C_GroupId VARCHAR(12) NOT NULL,
	PRIMARY KEY (C_UserId, C_LegaViewFilterId, C_GroupId)
);

CREATE TABLE T_LegaViewFilterProcess (
	C_UserId VARCHAR(12) NOT NULL,
	C_LegaViewFilterId VARCHAR(40) NOT NULL,
	C_ProcessId VARCHAR(250) NOT NULL,
	PRIMARY KEY (C_UserId, C_LegaViewFilterId, C_ProcessId)
);

CREATE TABLE T_LegaViewFilterProject (
	C_UserId VARCHAR(12) NOT NULL,
	C_LegaViewFilterId VARCHAR(40) NOT NULL,
	C_ProjectId VARCHAR(12) NOT NULL,
	PRIMARY KEY (C_UserId, C_LegaViewFilterId, C_ProjectId)
);

CREATE TABLE T_LegaViewFilterStatus (
	C_UserId VARCHAR(12) NOT NULL,
	C_LegaViewFilterId VARCHAR(40) NOT NULL,
	C_StatusId VARCHAR(12) NOT NULL,
	PRIMARY KEY (C_UserId, C_LegaViewFilterId, C_StatusId)
);

CREATE TABLE T_LegaViewFilterType (
	C_UserId VARCHAR(12) NOT NULL,
	C_LegaViewFilterId VARCHAR(40) NOT NULL,
	C_TypeId VARCHAR(12) NOT NULL,
	PRIMARY KEY (C_UserId, C_LegaViewFilterId, C_TypeId)
);

CREATE TABLE T_LegaViewFilterUser (
	C_UserId VARCHAR(12) NOT NULL,
	C_LegaViewFilterId VARCHAR(40) NOT NULL,
	C_TempoUserId VARCHAR(12) NOT NULL,
	PRIMARY KEY (C_UserId, C_LegaViewFilterId, C_TempoUserId)
);

CREATE TABLE T_ResourceFilter (
	C_UserId VARCHAR(12) NOT NULL,
	C_FilterId VARCHAR(12) NOT NULL,
	C_Name VARCHAR(100),
	C_Description VARCHAR(255),
	C_HideZeros VARCHAR(5),
	C_TaskFilterId VARCHAR(12),
	PRIMARY KEY (C_UserId, C_FilterId)
);

CREATE TABLE T_ResourceFilterBudgetClass (
	C_UserId VARCHAR(12) NOT NULL,
	C_FilterId VARCHAR(12) NOT NULL,
	C_BudgetClassId VARCHAR(250) NOT NULL,
	PRIMARY KEY (C_UserId, C_FilterId, C_BudgetClassId)
);

CREATE TABLE T_ResourceFilterCostCenter (
	C_UserId VARCHAR(12) NOT NULL,
	C_FilterId VARCHAR(12) NOT NULL,
	C_CostCenterId VARCHAR(250) NOT NULL,
	PRIMARY KEY (C_UserId, C_FilterId, C_CostCenterId)
);

CREATE TABLE T_ResourceFilterSkillClass (
	C_UserId VARCHAR(12) NOT NULL,
	C_FilterId VARCHAR(12) NOT NULL,
	C_SkillClassId VARCHAR(250) NOT NULL,
	PRIMARY KEY (C_UserId, C_FilterId, C_SkillClassId)
);

CREATE TABLE T_ResourceFilterStatus (
	C_UserId VARCHAR(12) NOT NULL,
	C_FilterId VARCHAR(12) NOT NULL,
	C_ResourceStatusId VARCHAR(26) NOT NULL,
	PRIMARY KEY (C_UserId, C_FilterId, C_ResourceStatusId)
);

CREATE TABLE T_ResourceFilterTaskType (
	C_UserId VARCHAR(12) NOT NULL,
	C_FilterId VARCHAR(12) NOT NULL,
	C_TaskTypeId VARCHAR(250) NOT NULL,
	PRIMARY KEY (C_UserId, C_FilterId, C_TaskTypeId)
);

CREATE TABLE T_ResourceFilterTeam (
	C_UserId VARCHAR(12) NOT NULL,
	C_FilterId VARCHAR(12) NOT NULL,
	C_TeamId VARCHAR(250) NOT NULL,
	PRIMARY KEY (C_UserId, C_FilterId, C_TeamId)
);

CREATE TABLE T_ResourceCalendar (
	C_CalendarId VARCHAR(12) NOT NULL,
	C_WeekendDays VARCHAR(100),
	C_Name VARCHAR(100),
	C_AvailableHours VARCHAR(100),
	PRIMARY KEY (C_CalendarId)
);

CREATE TABLE T_ResourceCalendarBlackoutDate (
	C_CalendarId VARCHAR(12) NOT NULL,
	C_BlackoutDate VARCHAR(12) NOT NULL,
	PRIMARY KEY (C_CalendarId, C_BlackoutDate)
);

CREATE TABLE T_ColumnSelection (
	C_SelectionId VARCHAR(12) NOT NULL,
	C_UserId VARCHAR(12) NOT NULL,
	C_ViewId VARCHAR(50) NOT NULL,
	C_Global VARCHAR(5),
	C_Name CLOB,
	PRIMARY KEY (C_SelectionId, C_UserId, C_ViewId)
);

CREATE TABLE T_ColumnSelectionColumn (
	C_SelectionId VARCHAR(12) NOT NULL,
	C_UserId VARCHAR(12) NOT NULL,
	C_ViewId VARCHAR(50) NOT NULL,
	C_ColumnId VARCHAR(50) NOT NULL,
	C_Sequence INTEGER,
	PRIMARY KEY (C_SelectionId, C_UserId, C_ViewId, C_ColumnId)
);

CREATE TABLE T_ComponentState (
	C_UserId VARCHAR(12) NOT NULL,
	C_ProjectId VARCHAR(17) NOT NULL,
	C_ComponentId VARCHAR(12) NOT NULL,
	C_Expanded VARCHAR(5),
	PRIMARY KEY (C_UserId, C_ProjectId, C_ComponentId)
);

CREATE TABLE T_SummaryColumn (
	C_ViewId VARCHAR(36) NOT NULL,
	C_LegaQuestionId VARCHAR(36) NOT NULL,
	C_Label VARCHAR(255),
	C_Tooltip VARCHAR(255),
	C_Position VARCHAR(12),
	C_Type VARCHAR(20),
	C_DataType VARCHAR(50),
	C_Formatting VARCHAR(50),
	PRIMARY KEY (C_ViewId, C_LegaQuestionId)
);

CREATE TABLE T_ViewLabel (
	C_ViewId VARCHAR(12) NOT NULL,
	C_Name VARCHAR(100),
	C_DisplayedName VARCHAR(255),
	C_Tooltip VARCHAR(200),
	C_CallbackName VARCHAR(100),
	PRIMARY KEY (C_ViewId)
);

CREATE TABLE T_ViewLayout (
	C_ViewId VARCHAR(24) NOT NULL,
	C_LayoutInfo VARCHAR(255),
	PRIMARY KEY (C_ViewId)
);

CREATE TABLE T_TypeIcon (
	C_TypeId VARCHAR(12) NOT NULL,
	C_IconId VARCHAR(12),
	C_StackLevel VARCHAR(12),
	PRIMARY KEY (C_TypeId)
);

CREATE TABLE T_LocaleData (
	C_LocaleId VARCHAR(12) NOT NULL,
	C_DisplayName VARCHAR(100),
	PRIMARY KEY (C_LocaleId)
);

CREATE TABLE T_PolicyComponent (
	C_RoleId VARCHAR(12) NOT NULL,
	C_PolicyComponentId VARCHAR(12) NOT NULL,
	PRIMARY KEY (C_RoleId, C_PolicyComponentId)
);

CREATE TABLE T_PolicyConditionElement (
	C_RoleId VARCHAR(12) NOT NULL,
	C_PolicyComponentId VARCHAR(12) NOT NULL,
	C_ConditionGroupId VARCHAR(12) NOT NULL,
	C_ConditionElementId VARCHAR(12) NOT NULL,
	PRIMARY KEY (C_RoleId, C_PolicyComponentId, C_ConditionGroupId, C_ConditionElementId)
);

CREATE TABLE T_PolicyConditionElementDomain (
	C_ConditionGroupId VARCHAR(12) NOT NULL,
	C_ConditionElementId VARCHAR(12) NOT NULL,
	C_DisplayedName VARCHAR(255),
	C_CustomName VARCHAR(255),
	C_LookupName VARCHAR(255),
	C_Type VARCHAR(255),
	PRIMARY KEY (C_ConditionGroupId, C_ConditionElementId)
);

CREATE TABLE T_PolicyConditionGroupDomain (
	C_ConditionGroupId VARCHAR(12) NOT NULL,
	C_DisplayedName VARCHAR(255),
	C_CustomName VARCHAR(255),
	C_LookupName VARCHAR(255),
	C_Type VARCHAR(255),
	PRIMARY KEY (C_ConditionGroupId)
);

CREATE TABLE T_PolicyCubeElement (
	C_RoleId VARCHAR(12) NOT NULL,
	C_PolicyComponentId VARCHAR(12) NOT NULL,
	C_TemplateGroupId VARCHAR(12) NOT NULL,
	C_TemplateElementId VARCHAR(12) NOT NULL,
	C_Permissions VARCHAR(255),
	C_ConditionValue VARCHAR(255),
	C_PermittedValues VARCHAR(512),
	PRIMARY KEY (C_RoleId, C_PolicyComponentId, C_TemplateGroupId, C_TemplateElementId)
);

CREATE TABLE T_PolicyTemplateElementDomain (
	C_TemplateGroupId VARCHAR(12) NOT NULL,
	C_TemplateElementId VARCHAR(12) NOT NULL,
	C_DisplayedName VARCHAR(255),
	C_CustomName VARCHAR(255),
	C_LookupName VARCHAR(255),
	C_Type VARCHAR(255),
	PRIMARY KEY (C_TemplateGroupId, C_TemplateElementId)
);

CREATE TABLE T_PolicyTemplateGroupDomain (
	C_TemplateGroupId VARCHAR(12) NOT NULL,
	C_DisplayedName VARCHAR(255),
	C_CustomName VARCHAR(255),
	C_LookupName VARCHAR(255),
	C_Type VARCHAR(255),
	PRIMARY KEY (C_TemplateGroupId)
);

CREATE TABLE T_GlobalPolicySetting (
	C_GlobalPolicySettingId VARCHAR(50) NOT NULL,
	C_Value VARCHAR(20),
	PRIMARY KEY (C_GlobalPolicySettingId)
);

-- Reports, categories, projects, portfolio, profiles, files and currencies

CREATE TABLE T_AlmReport (
	C_AlmReportId VARCHAR(12) NOT NULL,
	C_Name VARCHAR(255),
	C_Url VARCHAR(255),
	C_ApplyContext VARCHAR(1),
	C_ProjectId VARCHAR(255),
	C_Description VARCHAR(1024),
	PRIMARY KEY (C_AlmReportId)
);

CREATE TABLE T_AlmReportCustomCategory (
	C_AlmReportId VARCHAR(12) NOT NULL,
	C_CustomCategoryId VARCHAR(50) NOT NULL,
	PRIMARY KEY (C_AlmReportId, C_CustomCategoryId)
);

CREATE TABLE T_AlmReportRole (
	C_AlmReportId VARCHAR(12) NOT NULL,
	C_RoleId VARCHAR(12) NOT NULL,
	PRIMARY KEY (C_AlmReportId, C_RoleId)
);

CREATE TABLE T_BusinessObjective (
	C_UserId VARCHAR(12),
	C_ObjectiveId VARCHAR(12) NOT NULL,
	C_Name VARCHAR(255),
	C_Description VARCHAR(255),
	C_Value VARCHAR(255),
	PRIMARY KEY (C_ObjectiveId)
);

CREATE TABLE T_CustomCategory (
	C_CategoryId VARCHAR(12),
	C_FullId VARCHAR(250) NOT NULL,
	C_ParentId VARCHAR(250),
	C_Value VARCHAR(24),
	C_CurrencyV VARCHAR(12),
	C_Properties VARCHAR(250),
	C_ApplicableIds VARCHAR(250),
	C_SubSetSize VARCHAR(12),
	C_Access VARCHAR(32),
	C_Name VARCHAR(1024),
	C_Description CLOB,
	C_ParentName CLOB,
	C_DisplayList CLOB,
	PRIMARY KEY (C_FullId)
);

CREATE TABLE T_CurrencyData (
	C_CurrencyId VARCHAR(12) NOT NULL,
	PRIMARY KEY (C_CurrencyId)
);

CREATE TABLE T_CurrencyConversion (
	C_CurrencyId VARCHAR(12) NOT NULL,
	C_ToCurrencyId VARCHAR(12) NOT NULL,
	C_ToCurrencyRate VARCHAR(32),
	PRIMARY KEY (C_CurrencyId, C_ToCurrencyId)
);

CREATE TABLE T_FileAttachment (
	C_ProjectId VARCHAR(12),
	C_ComponentId VARCHAR(12),
	C_FileId VARCHAR(12) NOT NULL,
	C_FileSize VARCHAR(12),
	C_EncType VARCHAR(128),
	C_LockId VARCHAR(12),
	C_VersionId VARCHAR(12),
	C_FileName CLOB,
	C_FilePath CLOB,
	C_Description CLOB,
	PRIMARY KEY (C_FileId)
);

CREATE TABLE T_FileVersion (
	C_ProjectId VARCHAR(12),
	C_ComponentId VARCHAR(12),
	C_FileId VARCHAR(12) NOT NULL,
	C_VersionId VARCHAR(12) NOT NULL,
	C_TimeStamp VARCHAR(24),
	C_UserId VARCHAR(12),
	C_FileSize VARCHAR(12),
	C_FileName CLOB,
	C_FilePath CLOB,
	C_Comments CLOB,
	PRIMARY KEY (C_FileId, C_VersionId)
);

CREATE TABLE T_PortfolioMetric (
	C_MetricId VARCHAR(24) NOT NULL,
	C_Mode VARCHAR(50),
	C_Time VARCHAR(24),
	PRIMARY KEY (C_MetricId)
);

CREATE TABLE T_Profile (
	C_UserId VARCHAR(12) NOT NULL,
	C_UserName VARCHAR(250),
	C_FirstName VARCHAR(250),
	C_LastName VARCHAR(250),
	C_MiddleInitial VARCHAR(64),
	C_Title VARCHAR(250),
	C_DepartmentName VARCHAR(64),
	C_DepartmentId VARCHAR(12),
	C_DepartmentCode VARCHAR(64),
	C_Field1 CLOB,
	C_Field2 CLOB,
	C_Field3 CLOB,
	C_Field4 CLOB,
	C_EmailAddress VARCHAR(64),
	C_Field5 CLOB,
	C_Field6 CLOB,
	C_Theme VARCHAR(64),
	C_SkillClassId VARCHAR(250),
	C_SkillClassPercentages VARCHAR(250),
	C_CostCenterId VARCHAR(40),
	C_HoursPerWeek VARCHAR(12),
	C_CalendarId VARCHAR(12),
	C_ManagerId VARCHAR(12),
	C_LaborRate VARCHAR(12),
	C_CurrencyLR VARCHAR(12),
	C_ExternalId VARCHAR(24),
	C_Locale VARCHAR(8),
	C_CurrencyMode VARCHAR(8),
	C_CurrencyCode VARCHAR(8),
	C_SyncData CLOB,
	PRIMARY KEY (C_UserId)
);

CREATE TABLE T_ProjectCategoryRelation (
	C_ProjectId VARCHAR(12) NOT NULL,
	C_FullId VARCHAR(255) NOT NULL,
	C_ValueId VARCHAR(255),
	PRIMARY KEY (C_ProjectId, C_FullId)
);

CREATE TABLE T_ProjectCategoryValue (
	C_ProjectId VARCHAR(12) NOT NULL,
	C_FullId VARCHAR(255) NOT NULL,
	C_ValueId VARCHAR(50) NOT NULL,
	PRIMARY KEY (C_ProjectId, C_FullId, C_ValueId)
);

CREATE TABLE T_ProjectComponent (
	C_TemplateId VARCHAR(12),
	C_ComponentId VARCHAR(12) NOT NULL,
	C_ProjectId VARCHAR(17) NOT NULL,
	C_TaskNumber VARCHAR(4),
	C_StartDate VARCHAR(10),
	C_StartDateDependency VARCHAR(48),
	C_StartDateDependencyAdjustmen VARCHAR(4),
	C_TargetDate VARCHAR(10),
	C_TargetDateDependency VARCHAR(48),
	C_TargetDateDependencyAdjustme VARCHAR(4),
	C_AdvancedRule VARCHAR(12),
	C_StatusId VARCHAR(12),
	C_StatusName VARCHAR(128),
	C_OwnerId VARCHAR(12),
	C_OwnerName VARCHAR(128),
	C_PriorityId VARCHAR(12),
	C_PriorityName VARCHAR(128),
	C_TypeId VARCHAR(64),
	C_TypeName VARCHAR(128),
	C_PlannedManHours VARCHAR(8),
	C_SpentManHoursModel VARCHAR(12),
	C_SpentManHours VARCHAR(8),
	C_SkillClassId VARCHAR(12),
	C_ManHourCostCenterId VARCHAR(12),
	C_Percentage VARCHAR(12),
	C_PercentageModel VARCHAR(12),
	C_PlannedCost VARCHAR(12),
	C_SpentCost VARCHAR(12),
	C_BudgetClassId VARCHAR(12),
	C_BudgetCostCenterId VARCHAR(12),
	C_ExpiredDate VARCHAR(10),
	C_LastUpdated VARCHAR(20),
	C_Flag VARCHAR(20),
	C_DynamicResources VARCHAR(12),
	C_DurationModel VARCHAR(40),
	C_WorkloadDistModel VARCHAR(40),
	C_ExternalId VARCHAR(24),
	C_SummaryMode VARCHAR(24),
	C_ParentId VARCHAR(24),
	C_Properties VARCHAR(12),
	C_ComponentName CLOB,
	C_ProjectName CLOB,
	C_Description CLOB,
	C_Notes CLOB,
	C_AdvancedIds CLOB,
	C_ManHoursResourceList CLOB,
	C_CostResourceList CLOB,
	C_SyncData CLOB,
	C_ChildList CLOB,
	PRIMARY KEY (C_ProjectId, C_ComponentId)
);

CREATE TABLE T_ProjectConfidentiality (
	C_ProjectId VARCHAR(12) NOT NULL,
	C_Confidentiality VARCHAR(12),
	C_AccessList CLOB,
	PRIMARY KEY (C_ProjectId)
);

CREATE TABLE T_ProjectLog (
	C_LogId VARCHAR(12) NOT NULL,
	C_LogTime VARCHAR(24),
	C_ProjectId VARCHAR(12) NOT NULL,
	C_UserId VARCHAR(12),
	C_UserNameDepartment VARCHAR(255),
	C_AttrName VARCHAR(255),
	C_AttrValue VARCHAR(255),
	C_ChangeComment CLOB,
	PRIMARY KEY (C_LogId, C_ProjectId)
);

CREATE TABLE T_TemplateProjectComponent (
	C_TemplateId VARCHAR(12) NOT NULL,
	C_ComponentId VARCHAR(12) NOT NULL,
	C_ProjectId VARCHAR(17),
	C_TaskNumber VARCHAR(4),
	C_StartDate VARCHAR(10),
	C_StartDateDependency VARCHAR(48),
	C_StartDateDependencyAdjustmen VARCHAR(4),
	C_TargetDate VARCHAR(10),
	C_TargetDateDependency VARCHAR(48),
	C_TargetDateDependencyAdjustme VARCHAR(4),
	C_AdvancedRule VARCHAR(12),
	C_StatusId VARCHAR(12),
	C_StatusName VARCHAR(128),
	C_OwnerId VARCHAR(12),
	C_OwnerName VARCHAR(128),
	C_PriorityId VARCHAR(12),
	C_PriorityName VARCHAR(128),
	C_TypeId VARCHAR(64),
	C_TypeName VARCHAR(128),
	C_PlannedManHours VARCHAR(8),
	C_SpentManHoursModel VARCHAR(12),
	C_SpentManHours VARCHAR(8),
	C_SkillClassId VARCHAR(12),
	C_ManHourCostCenterId VARCHAR(12),
	C_Percentage VARCHAR(12),
	C_PercentageModel VARCHAR(12),
	C_PlannedCost VARCHAR(12),
	C_SpentCost VARCHAR(12),
	C_BudgetClassId VARCHAR(12),
	C_BudgetCostCenterId VARCHAR(12),
	C_ExpiredDate VARCHAR(10),
	C_LastUpdated VARCHAR(20),
	C_Flag VARCHAR(20),
	C_DynamicResources VARCHAR(12),
	C_DurationModel VARCHAR(40),
	C_WorkloadDistModel VARCHAR(40),
	C_ExternalId VARCHAR(24),
	C_SummaryMode VARCHAR(24),
	C_ParentId VARCHAR(24),
	C_Properties VARCHAR(12),
	C_ComponentName CLOB,
	C_ProjectName CLOB,
	C_Description CLOB,
	C_Notes CLOB,
	C_AdvancedIds CLOB,
	C_ManHoursResourceList CLOB,
	C_CostResourceList CLOB,
	C_SyncData CLOB,
	C_ChildList CLOB,
	PRIMARY KEY (C_TemplateId, C_ComponentId)
);

CREATE TABLE T_TableId (
	C_TableName VARCHAR(50) NOT NULL,
	C_NextId BIGINT,
	PRIMARY KEY (C_TableName)
);

CREATE TABLE T_TaskMetric (
	C_ProjectId VARCHAR(12) NOT NULL,
	C_ComponentId VARCHAR(12) NOT NULL,
	C_PlannedCost VARCHAR(12),
	C_SpentCost VARCHAR(12),
	C_PlannedManHours VARCHAR(12),
	C_SpentManHours VARCHAR(12),
	C_RemainingManHours VARCHAR(12),
	C_PlannedLaborCost VARCHAR(12),
	C_SpentLaborCost VARCHAR(12),
	C_RemainingLaborCost VARCHAR(12),
	C_Percentage VARCHAR(12),
	C_Properties VARCHAR(12),
	C_StartDate VARCHAR(12),
	C_TargetDate VARCHAR(12),
	C_TaskStartDate VARCHAR(12),
	C_TaskTargetDate VARCHAR(12),
	PRIMARY KEY (C_ProjectId, C_ComponentId)
);

CREATE TABLE T_DailyTaskResourceCost (
	C_ProjectId VARCHAR(12) NOT NULL,
	C_ComponentId VARCHAR(12) NOT NULL,
	C_ResourceId VARCHAR(12) NOT NULL,
	C_Date VARCHAR(12),
	C_Cost VARCHAR(12),
	PRIMARY KEY (C_ProjectId, C_ComponentId, C_ResourceId)
);

CREATE TABLE T_DailyTaskResourceHour (
	C_ProjectId VARCHAR(12) NOT NULL,
	C_ComponentId VARCHAR(12) NOT NULL,
	C_ResourceId VARCHAR(12) NOT NULL,
	C_Date VARCHAR(12),
	C_PlannedHour VARCHAR(12),
	C_SpentHour VARCHAR(12),
	C_RemainingHour VARCHAR(12),
	C_TotalCapacity VARCHAR(12),
	C_LaborCost VARCHAR(12),
	PRIMARY KEY (C_ProjectId, C_ComponentId, C_ResourceId)
);

CREATE TABLE T_PlannedCellValue (
	C_ProjectId VARCHAR(12) NOT NULL,
	C_ComponentId VARCHAR(12) NOT NULL,
	C_ResourceId VARCHAR(12) NOT NULL,
	C_CellId VARCHAR(12) NOT NULL,
	C_OwnerId VARCHAR(12) NOT NULL,
	C_Value VARCHAR(20),
	PRIMARY KEY (C_ProjectId, C_ComponentId, C_ResourceId, C_CellId, C_OwnerId)
);

CREATE TABLE T_RemainingCellValue (
	C_ProjectId VARCHAR(12) NOT NULL,
	C_ComponentId VARCHAR(12) NOT NULL,
	C_ResourceId VARCHAR(12) NOT NULL,
	C_CellId VARCHAR(12) NOT NULL,
	C_OwnerId VARCHAR(12) NOT NULL,
	C_Value VARCHAR(12),
	PRIMARY KEY (C_ProjectId, C_ComponentId, C_ResourceId, C_CellId, C_OwnerId)
);

CREATE TABLE T_TimeCellValue (
	C_ProjectId VARCHAR(12) NOT NULL,
	C_ComponentId VARCHAR(12) NOT NULL,
	C_ResourceId VARCHAR(12) NOT NULL,
	C_CellId VARCHAR(12) NOT NULL,
	C_OwnerId VARCHAR(12) NOT NULL,
	C_Value VARCHAR(12),
	PRIMARY KEY (C_ProjectId, C_ComponentId, C_ResourceId, C_CellId, C_OwnerId)
);

CREATE TABLE T_TaskResource (
	C_ProjectId VARCHAR(12) NOT NULL,
	C_ComponentId VARCHAR(12) NOT NULL,
	C_ResourceId VARCHAR(12) NOT NULL,
	C_TypeId VARCHAR(12),
	C_UserId VARCHAR(12),
	C_StatusId VARCHAR(12),
	C_Name VARCHAR(255),
	C_PlannedValue VARCHAR(12),
	C_PlannedValueAuto VARCHAR(12),
	C_PlannedModel VARCHAR(12),
	C_SpentValue VARCHAR(12),
	C_SpentValueAuto VARCHAR(12),
	C_SpentModel VARCHAR(12),
	C_RemainingValue VARCHAR(12),
	C_RemainingValueAuto VARCHAR(12),
	C_RemainingModel VARCHAR(12),
	C_Percentage VARCHAR(12),
	C_SkillClassId VARCHAR(64),
	C_BudgetClassId VARCHAR(64),
	C_CostCenterId VARCHAR(64),
	C_CurrencyPC VARCHAR(12),
	C_CurrencySC VARCHAR(12),
	C_CurrencyRC VARCHAR(12),
	C_ParentResourceId VARCHAR(12),
	C_Comments CLOB,
	PRIMARY KEY (C_ProjectId, C_ComponentId, C_ResourceId)
);

CREATE TABLE T_TempoData (
	C_AttributeId VARCHAR(50) NOT NULL,
	C_Value VARCHAR(250),
	PRIMARY KEY (C_AttributeId)
);

CREATE TABLE T_TempoConfig (
	C_Group VARCHAR(20) NOT NULL,
	C_Name VARCHAR(30) NOT NULL,
	C_Value CLOB,
	PRIMARY KEY (C_Group, C_Name)
);

CREATE TABLE T_TempoReport (
	C_UserId VARCHAR(12) NOT NULL,
	C_ReportId VARCHAR(20) NOT NULL,
	C_Name VARCHAR(100),
	C_ViewId VARCHAR(50),
	C_MainViewId VARCHAR(50),
	C_TabId VARCHAR(50),
	C_SortAttr VARCHAR(50),
	C_SortFlag VARCHAR(50),
	C_SelectionId VARCHAR(50),
	C_LegaFilterId VARCHAR(50),
	C_PageSize VARCHAR(50),
	C_CategoryId VARCHAR(50),
	C_CostId VARCHAR(50),
	C_IntervalId VARCHAR(50),
	C_TaskFilterId VARCHAR(50),
	C_TaskResourceId VARCHAR(50),
	C_BenefitAxis VARCHAR(50),
	C_InvestmentAxis VARCHAR(50),
	C_Color VARCHAR(50),
	C_State VARCHAR(50),
	C_SizeAxis VARCHAR(50),
	C_Width VARCHAR(50),
	C_Height VARCHAR(50),
	C_FocusAxis VARCHAR(50),
	C_BreakdownAxis VARCHAR(50),
	C_ChartType VARCHAR(50),
	C_TimeAxis VARCHAR(50),
	C_DateAttr VARCHAR(50),
	C_ImpactAxis VARCHAR(50),
	C_AnchorDate VARCHAR(50),
	C_OwnerId VARCHAR(50),
	C_ResourceFilterId VARCHAR(50),
	C_ActiveProjectId VARCHAR(50),
	C_Global VARCHAR(5),
	PRIMARY KEY (C_UserId, C_ReportId)
);
