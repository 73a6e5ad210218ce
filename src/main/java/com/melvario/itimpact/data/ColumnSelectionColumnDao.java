package com.melvario.itimpact.data;

/*======================================================================*
 |																		|
 | Data access interface for column selection columns.					|
 |																		|
 *======================================================================*/
public interface ColumnSelectionColumnDao
{
}
