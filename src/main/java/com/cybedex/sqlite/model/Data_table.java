/*
 * Holds one row of a numbered data table, and through Data_formulaire one of the form table: id
 * and status as ints, data_id, data and created_at as text.
 */
package com.cybedex.sqlite.model;

/**
 * One row of a numbered data table.
 */
public class Data_table {
    int id;
    String data_id;
    String data;
    /**
     * A plain number: Service_formulaires_db writes 1 for a fetched form, and the bridge tests set
     * 2 and 5.
     */
    int status;
    String created_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
