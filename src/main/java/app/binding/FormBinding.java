/*
 * Abstract base holding the views of a form: six numbered text inputs, each with its
 * TextInputLayout, plus a radio group, spinner, switch, toolbar and submit button. The constructor
 * stores each view in its field and passes 0, the root view and the component to f_2. The static
 * inflate builds an instance from the act_frag layout through f_2.L and casts the result to this
 * type.
 */
package app.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import n0.b_2;
import n0.f_2;

public abstract class FormBinding
extends f_2 {
    /**
     * Assigned in a static block rather than at its declaration, so it is not a compile-time
     * constant and other classes read it at run time instead of inlining it.
     */
    public static final int DEFAULT_VALUE;
    public final AppCompatButton submitButton;
    /**
     * Inputs are numbered 1 to 6 and each pairs with the layout of the same number; the
     * constructor keeps that pairing only by argument position.
     */
    public final TextInputEditText input1VoiceBurstsPerCall;
    public final TextInputEditText input2FloorIdleDuration;
    public final TextInputEditText input3DelayBetweenCalls;
    public final TextInputEditText input4FloorGrantedDuration;
    public final TextInputEditText input5StartDelay;
    public final TextInputEditText input6EmailAfterCallNum;
    public final TextInputLayout layout1VoiceBurstsPerCall;
    public final TextInputLayout layout2FloorIdleDuration;
    public final TextInputLayout layout3DelayBetweenCalls;
    public final TextInputLayout layout4FloorGrantedDuration;
    public final TextInputLayout layout5StartDelay;
    public final TextInputLayout layout6EmailAfterCallNum;
    public final RadioGroup radioGroup;
    public final AppCompatSpinner spinnerField;
    public final SwitchMaterial switchField;
    public final Toolbar toolbar;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Argument order is button, inputs 1 to 6, layouts 1 to 6, radio group, spinner, switch,
     * toolbar; the six inputs share one type and the six layouts another, so a swapped pair
     * compiles and binds the wrong field.
     */
    public FormBinding(b_2 dataBindingComponent, View view, AppCompatButton appCompatButton, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, TextInputEditText textInputEditText3, TextInputEditText textInputEditText4, TextInputEditText textInputEditText5, TextInputEditText textInputEditText6, TextInputLayout textInputLayout, TextInputLayout textInputLayout2, TextInputLayout textInputLayout3, TextInputLayout textInputLayout4, TextInputLayout textInputLayout5, TextInputLayout textInputLayout6, RadioGroup radioGroup, AppCompatSpinner appCompatSpinner, SwitchMaterial switchMaterial, Toolbar toolbar) {
        // Passes 0 where GroupedDetailBinding and LegalCardBinding, which hold child bindings,
        // pass 2.
        super(0, view, dataBindingComponent);
        this.submitButton = appCompatButton;
        this.input1VoiceBurstsPerCall = textInputEditText;
        this.input2FloorIdleDuration = textInputEditText2;
        this.input3DelayBetweenCalls = textInputEditText3;
        this.input4FloorGrantedDuration = textInputEditText4;
        this.input5StartDelay = textInputEditText5;
        this.input6EmailAfterCallNum = textInputEditText6;
        this.layout1VoiceBurstsPerCall = textInputLayout;
        this.layout2FloorIdleDuration = textInputLayout2;
        this.layout3DelayBetweenCalls = textInputLayout3;
        this.layout4FloorGrantedDuration = textInputLayout4;
        this.layout5StartDelay = textInputLayout5;
        this.layout6EmailAfterCallNum = textInputLayout6;
        this.radioGroup = radioGroup;
        this.spinnerField = appCompatSpinner;
        this.switchField = switchMaterial;
        this.toolbar = toolbar;
    }

    /** Inflates the act_frag layout and binds its views. */
    public static FormBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The cast throws ClassCastException if f_2.L returns a binding of another type; root and
        // attachToRoot pass through unchanged.
        return (FormBinding) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.act_frag, root, attachToRoot, null);
    }
}
