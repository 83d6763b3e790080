/*
 * Gives base code one generic getter for the DAO of any database, typed by T.
 */
package co.implus.implus_base.db;

/**
 * A database that hands out the data-access object a screen works through.
 */
public interface ImplusDatabase<T extends DbModel> {
    T getDao();
}
