/*
 * Five R.array ids, among them a codes array and an options array for the same survey.
 */
package res;

/** Resource ids. */
public final class ArrayResourceIds {
    public static int publicitySurveyCodes = R.array.publicitySurveyCodes;
    public static int publicitySurveyOptions = R.array.publicitySurveyOptions;
    public static int purposes = R.array.purposes;
    public static int relationships = R.array.relationships;
    public static int sourcesOfFunds = R.array.sourcesOfFunds;
}
