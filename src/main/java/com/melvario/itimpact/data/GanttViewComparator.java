/*
 * Orders GanttView rows for sorting by one or two named fields, chosen at construction and read
 * back through getSortAttr and getSortAttr2 from BaseComparator. For each pair it maps the primary
 * key name to a getter on both rows and hands the two String values to compareString. It consults
 * the secondary key only when the primary values tie. Every field, including hours, money and
 * dates, reaches compareString as a String, so the kind of comparison applied is left to the base
 * class. Key names must match the literals below exactly, including case.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class GanttViewComparator extends BaseComparator {
	/**
	 * All four settings go straight to BaseComparator; this class keeps no state of its own and
	 * only reads the two key names back during compare.
	 */
	public GanttViewComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	/**
	 * Both arguments are cast to GanttView, so passing any other type throws ClassCastException
	 * before any field is read.
	 */
	public int compare(Object o1, Object o2) {
		GanttView m1 = (GanttView) o1;
		GanttView m2 = (GanttView) o2;
		// Holds the primary-key result, which is returned unless a secondary key is set and this
		// value is 0.
		int flag = 0;
		
		// These defaults survive when the key matches no branch. An unknown or misspelled key such
		// as "id" then leaves both sides as equal empty strings, so no pair is reordered by that
		// key.
		String attrVal1 = "";
		String attrVal2 = "";
		
		// The literal is on the left of equals, so a null sort attribute matches no branch and
		// falls through to the empty defaults instead of throwing.
		if ("Id".equals(getSortAttr())) {
			attrVal1 = m1.getId();
			attrVal2 = m2.getId();
		}
		else if ("Name".equals(getSortAttr())) {
			attrVal1 = m1.getName();
			attrVal2 = m2.getName();
		}
		else if ("TaskNumber".equals(getSortAttr())) {
			attrVal1 = m1.getTaskNumber();
			attrVal2 = m2.getTaskNumber();
		}
		else if ("StartDate".equals(getSortAttr())) {
			attrVal1 = m1.getStartDate();
			attrVal2 = m2.getStartDate();
		}
		else if ("StartDateDependency".equals(getSortAttr())) {
			attrVal1 = m1.getStartDateDependency();
			attrVal2 = m2.getStartDateDependency();
		}
		else if ("StartDateDependencyAdjustment".equals(getSortAttr())) {
			attrVal1 = m1.getStartDateDependencyAdjustment();
			attrVal2 = m2.getStartDateDependencyAdjustment();
		}
		else if ("TargetDate".equals(getSortAttr())) {
			attrVal1 = m1.getTargetDate();
			attrVal2 = m2.getTargetDate();
		}
		else if ("TargetDateDependency".equals(getSortAttr())) {
			attrVal1 = m1.getTargetDateDependency();
			attrVal2 = m2.getTargetDateDependency();
		}
		else if ("TargetDateDependencyAdjustment".equals(getSortAttr())) {
			attrVal1 = m1.getTargetDateDependencyAdjustment();
			attrVal2 = m2.getTargetDateDependencyAdjustment();
		}
		else if ("AdvancedIds".equals(getSortAttr())) {
			attrVal1 = m1.getAdvancedIds();
			attrVal2 = m2.getAdvancedIds();
		}
		else if ("TotalHours".equals(getSortAttr())) {
			// Hours and money go through the same String path as names and ids; an ordering
			// different from plain string order depends entirely on compareString.
			attrVal1 = m1.getTotalHours();
			attrVal2 = m2.getTotalHours();
		}
		else if ("SpentHours".equals(getSortAttr())) {
			attrVal1 = m1.getSpentHours();
			attrVal2 = m2.getSpentHours();
		}
		else if ("RemainingHours".equals(getSortAttr())) {
			attrVal1 = m1.getRemainingHours();
			attrVal2 = m2.getRemainingHours();
		}
		else if ("Percentage".equals(getSortAttr())) {
			attrVal1 = m1.getPercentage();
			attrVal2 = m2.getPercentage();
		}
		else if ("PercentageModel".equals(getSortAttr())) {
			attrVal1 = m1.getPercentageModel();
			attrVal2 = m2.getPercentageModel();
		}
		else if ("Properties".equals(getSortAttr())) {
			attrVal1 = m1.getProperties();
			attrVal2 = m2.getProperties();
		}
		else if ("TotalMoney".equals(getSortAttr())) {
			attrVal1 = m1.getTotalMoney();
			attrVal2 = m2.getTotalMoney();
		}
		else if ("SpentMoney".equals(getSortAttr())) {
			attrVal1 = m1.getSpentMoney();
			attrVal2 = m2.getSpentMoney();
		}
		else if ("UserId".equals(getSortAttr())) {
			attrVal1 = m1.getUserId();
			attrVal2 = m2.getUserId();
		}
		else if ("ProjectId".equals(getSortAttr())) {
			attrVal1 = m1.getProjectId();
			attrVal2 = m2.getProjectId();
		}
		else if ("ProjectName".equals(getSortAttr())) {
			attrVal1 = m1.getProjectName();
			attrVal2 = m2.getProjectName();
		}
		else if ("OwnerName".equals(getSortAttr())) {
			attrVal1 = m1.getOwnerName();
			attrVal2 = m2.getOwnerName();
		}
		else if ("OwnerId".equals(getSortAttr())) {
			attrVal1 = m1.getOwnerId();
			attrVal2 = m2.getOwnerId();
		}
		else if ("StatusName".equals(getSortAttr())) {
			attrVal1 = m1.getStatusName();
			attrVal2 = m2.getStatusName();
		}
		else if ("TypeName".equals(getSortAttr())) {
			attrVal1 = m1.getTypeName();
			attrVal2 = m2.getTypeName();
		}
		else if ("PriorityName".equals(getSortAttr())) {
			attrVal1 = m1.getPriorityName();
			attrVal2 = m2.getPriorityName();
		}
		else if ("StatusId".equals(getSortAttr())) {
			attrVal1 = m1.getStatusId();
			attrVal2 = m2.getStatusId();
		}
		else if ("TypeId".equals(getSortAttr())) {
			attrVal1 = m1.getTypeId();
			attrVal2 = m2.getTypeId();
		}
		else if ("PriorityId".equals(getSortAttr())) {
			attrVal1 = m1.getPriorityId();
			attrVal2 = m2.getPriorityId();
		}
		else if ("ChildList".equals(getSortAttr())) {
			attrVal1 = m1.getChildList();
			attrVal2 = m2.getChildList();
		}
		else if ("ParentId".equals(getSortAttr())) {
			attrVal1 = m1.getParentId();
			attrVal2 = m2.getParentId();
		}
		else if ("Expanded".equals(getSortAttr())) {
			attrVal1 = m1.getExpanded();
			attrVal2 = m2.getExpanded();
		}
		else if ("SyncData".equals(getSortAttr())) {
			attrVal1 = m1.getSyncData();
			attrVal2 = m2.getSyncData();
		}
		else if ("Description".equals(getSortAttr())) {
			attrVal1 = m1.getDescription();
			attrVal2 = m2.getDescription();
		}
		else if ("ResourceUserIds".equals(getSortAttr())) {
			attrVal1 = m1.getResourceUserIds();
			attrVal2 = m2.getResourceUserIds();
		}
		else if ("LatestDiscussion".equals(getSortAttr())) {
			attrVal1 = m1.getLatestDiscussion();
			attrVal2 = m2.getLatestDiscussion();
		}
		else if ("SkillClassIds".equals(getSortAttr())) {
			// The key here is "SkillClassIds", but the getter read is getResourceSkillClassIds.
			// The next branch uses the same pattern, so callers must pass the short key names.
			attrVal1 = m1.getResourceSkillClassIds();
			attrVal2 = m2.getResourceSkillClassIds();
		}
		else if ("CostCenterIds".equals(getSortAttr())) {
			attrVal1 = m1.getResourceCostCenterIds();
			attrVal2 = m2.getResourceCostCenterIds();
		}
		
		// The primary comparison always runs, even when no branch matched and both values are
		// empty.
		flag = compareString(attrVal1, attrVal2);
		// A secondary key is used only if it is non-null, non-empty and the primary values
		// compared equal. For example, sorting by StatusName then Name puts two rows that share a
		// status in name order, while rows whose statuses differ never reach this block.
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
			// This chain mirrors the primary key table, so any field added above must also be
			// added here for it to work as a tie-breaker.
			if ("Id".equals(getSortAttr2())) {
				attrVal1 = m1.getId();
				attrVal2 = m2.getId();
			}
			else if ("Name".equals(getSortAttr2())) {
				attrVal1 = m1.getName();
				attrVal2 = m2.getName();
			}
			else if ("TaskNumber".equals(getSortAttr2())) {
				attrVal1 = m1.getTaskNumber();
				attrVal2 = m2.getTaskNumber();
			}
			else if ("StartDate".equals(getSortAttr2())) {
				attrVal1 = m1.getStartDate();
				attrVal2 = m2.getStartDate();
			}
			else if ("StartDateDependency".equals(getSortAttr2())) {
				attrVal1 = m1.getStartDateDependency();
				attrVal2 = m2.getStartDateDependency();
			}
			else if ("StartDateDependencyAdjustment".equals(getSortAttr2())) {
				attrVal1 = m1.getStartDateDependencyAdjustment();
				attrVal2 = m2.getStartDateDependencyAdjustment();
			}
			else if ("TargetDate".equals(getSortAttr2())) {
				attrVal1 = m1.getTargetDate();
				attrVal2 = m2.getTargetDate();
			}
			else if ("TargetDateDependency".equals(getSortAttr2())) {
				attrVal1 = m1.getTargetDateDependency();
				attrVal2 = m2.getTargetDateDependency();
			}
			else if ("TargetDateDependencyAdjustment".equals(getSortAttr2())) {
				attrVal1 = m1.getTargetDateDependencyAdjustment();
				attrVal2 = m2.getTargetDateDependencyAdjustment();
			}
			else if ("AdvancedIds".equals(getSortAttr2())) {
				attrVal1 = m1.getAdvancedIds();
				attrVal2 = m2.getAdvancedIds();
			}
			else if ("TotalHours".equals(getSortAttr2())) {
				attrVal1 = m1.getTotalHours();
				attrVal2 = m2.getTotalHours();
			}
			else if ("SpentHours".equals(getSortAttr2())) {
				attrVal1 = m1.getSpentHours();
				attrVal2 = m2.getSpentHours();
			}
			else if ("RemainingHours".equals(getSortAttr2())) {
				attrVal1 = m1.getRemainingHours();
				attrVal2 = m2.getRemainingHours();
			}
			else if ("Percentage".equals(getSortAttr2())) {
				attrVal1 = m1.getPercentage();
				attrVal2 = m2.getPercentage();
			}
			else if ("PercentageModel".equals(getSortAttr2())) {
				attrVal1 = m1.getPercentageModel();
				attrVal2 = m2.getPercentageModel();
			}
			else if ("Properties".equals(getSortAttr2())) {
				attrVal1 = m1.getProperties();
				attrVal2 = m2.getProperties();
			}
			else if ("TotalMoney".equals(getSortAttr2())) {
				attrVal1 = m1.getTotalMoney();
				attrVal2 = m2.getTotalMoney();
			}
			else if ("SpentMoney".equals(getSortAttr2())) {
				attrVal1 = m1.getSpentMoney();
				attrVal2 = m2.getSpentMoney();
			}
			else if ("UserId".equals(getSortAttr2())) {
				attrVal1 = m1.getUserId();
				attrVal2 = m2.getUserId();
			}
			else if ("ProjectId".equals(getSortAttr2())) {
				attrVal1 = m1.getProjectId();
				attrVal2 = m2.getProjectId();
			}
			else if ("ProjectName".equals(getSortAttr2())) {
				attrVal1 = m1.getProjectName();
				attrVal2 = m2.getProjectName();
			}
			else if ("OwnerName".equals(getSortAttr2())) {
				attrVal1 = m1.getOwnerName();
				attrVal2 = m2.getOwnerName();
			}
			else if ("OwnerId".equals(getSortAttr2())) {
				attrVal1 = m1.getOwnerId();
				attrVal2 = m2.getOwnerId();
			}
			else if ("StatusName".equals(getSortAttr2())) {
				attrVal1 = m1.getStatusName();
				attrVal2 = m2.getStatusName();
			}
			else if ("TypeName".equals(getSortAttr2())) {
				attrVal1 = m1.getTypeName();
				attrVal2 = m2.getTypeName();
			}
			else if ("PriorityName".equals(getSortAttr2())) {
				attrVal1 = m1.getPriorityName();
				attrVal2 = m2.getPriorityName();
			}
			else if ("StatusId".equals(getSortAttr2())) {
				attrVal1 = m1.getStatusId();
				attrVal2 = m2.getStatusId();
			}
			else if ("TypeId".equals(getSortAttr2())) {
				attrVal1 = m1.getTypeId();
				attrVal2 = m2.getTypeId();
			}
			else if ("PriorityId".equals(getSortAttr2())) {
				attrVal1 = m1.getPriorityId();
				attrVal2 = m2.getPriorityId();
			}
			else if ("ChildList".equals(getSortAttr2())) {
				attrVal1 = m1.getChildList();
				attrVal2 = m2.getChildList();
			}
			else if ("ParentId".equals(getSortAttr2())) {
				attrVal1 = m1.getParentId();
				attrVal2 = m2.getParentId();
			}
			else if ("Expanded".equals(getSortAttr2())) {
				attrVal1 = m1.getExpanded();
				attrVal2 = m2.getExpanded();
			}
			else if ("SyncData".equals(getSortAttr2())) {
				attrVal1 = m1.getSyncData();
				attrVal2 = m2.getSyncData();
			}
			else if ("Description".equals(getSortAttr2())) {
				attrVal1 = m1.getDescription();
				attrVal2 = m2.getDescription();
			}
			else if ("ResourceUserIds".equals(getSortAttr2())) {
				attrVal1 = m1.getResourceUserIds();
				attrVal2 = m2.getResourceUserIds();
			}
			else if ("LatestDiscussion".equals(getSortAttr2())) {
				attrVal1 = m1.getLatestDiscussion();
				attrVal2 = m2.getLatestDiscussion();
			}
			else if ("SkillClassIds".equals(getSortAttr2())) {
				// The same renamed mapping applies as in the primary chain: "SkillClassIds" reads
				// the resource skill class ids.
				attrVal1 = m1.getResourceSkillClassIds();
				attrVal2 = m2.getResourceSkillClassIds();
			}
			else if ("CostCenterIds".equals(getSortAttr2())) {
				attrVal1 = m1.getResourceCostCenterIds();
				attrVal2 = m2.getResourceCostCenterIds();
			}
			
			// If the secondary key names no field, attrVal1 and attrVal2 still hold the primary
			// values, so the tied primary pair is compared again.
			return compareString(attrVal1, attrVal2); 
		}
		
		// Reached when there is no secondary key or the primary values already differ.
		return flag;
	}
	
}
