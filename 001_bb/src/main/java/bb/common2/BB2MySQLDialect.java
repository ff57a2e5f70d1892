package bb.common2;

import java.sql.Types;

import org.hibernate.Hibernate;
import org.hibernate.dialect.MySQL5InnoDBDialect;
import org.hibernate.dialect.function.SQLFunctionTemplate;
import org.hibernate.dialect.function.StandardSQLFunction;

/**
 * The dialect of every session factory (DaoProperties): MySQL 5 with InnoDB tables, plus the
 * MySQL functions that the queries of the DAOs call.
 */
public class BB2MySQLDialect extends MySQL5InnoDBDialect {

	/**
	 * Functions registered here can be called from HQL by these names; each is passed on to MySQL
	 * under the same name.
	 */
	public BB2MySQLDialect() {
		super();
		// the driver reports bit(1) columns as BOOLEAN: native queries (select * from app_column) read them
		registerHibernateType(Types.BOOLEAN, Hibernate.BOOLEAN.getName());
		// char columns are read as strings (the ga_dc of GetAddressAccountInfoBalanceExecuter's table), not as Character
		registerHibernateType(Types.CHAR, Hibernate.STRING.getName());
		// date_add(date, count, unit), as in "date_add(asset.depreciateStartDate, asset.depreciatedAccmMonths, month)"
		registerFunction("date_add", new SQLFunctionTemplate(Hibernate.TIMESTAMP, "date_add(?1, interval ?2 ?3)"));
		// str_to_date results are typed as timestamps, so the query returns them as dates.
		registerFunction("str_to_date", new StandardSQLFunction("str_to_date", Hibernate.TIMESTAMP));
		// group_concat joins the values of a group into one string.
		registerFunction("group_concat", new StandardSQLFunction("group_concat", Hibernate.STRING));
		registerFunction("substr", new StandardSQLFunction("substr", Hibernate.STRING));
		// ifnull and if have no fixed type, so the result takes the type of the first argument.
		registerFunction("ifnull", new StandardSQLFunction("ifnull"));
		registerFunction("if", new StandardSQLFunction("if"));
	}
}
