package com.cybedex.sqlite.model;

/**
 * One row of the formulaire table, whose columns are those of the data tables.
 */
public class Data_formulaire extends Data_table {
}
