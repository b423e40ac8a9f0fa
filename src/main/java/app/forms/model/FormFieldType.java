/*
 * Names the kinds of input a form field can hold, from dates to yes/no answers.
 */
package app.forms.model;

public enum FormFieldType {
    dateDOB,
    date,
    choiceSingle,
    choiceState,
    textShort,
    numberPhone,
    numberZipCode,
    textEmail,
    numberSSN,
    yesNo;
}
