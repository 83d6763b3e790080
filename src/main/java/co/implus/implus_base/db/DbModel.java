package co.implus.implus_base.db;

/**
 * Marker of the data-access objects that a screen works through (its database's getDao()).
 */
public interface DbModel {
}
