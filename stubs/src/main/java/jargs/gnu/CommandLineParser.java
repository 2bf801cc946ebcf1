/*
 * Stand-in for the outside command-line parser jargs.gnu.CommandLineParser. The deployer CLI
 * calls members that the published library lacks, so this is a small parser of its own with only
 * the members the CLI calls.
 */
package jargs.gnu;

import java.util.HashMap;
import java.util.Map;

public class CommandLineParser {

    /** A registered option: both names find it. */
    public static class Option {
        private final String shortForm;
        private final boolean takesArgs;

        Option(String shortForm, boolean takesArgs) {
            this.shortForm = shortForm;
            this.takesArgs = takesArgs;
        }

        public String shortForm() {
            return shortForm;
        }
    }

    /** Thrown for a word that is no option and no option's value. */
    public static class IllegalOptionValueException extends Exception {
        private final Option option;

        IllegalOptionValueException(Option option, String value) {
            super("Illegal value '" + value + "' for option -" + option.shortForm());
            this.option = option;
        }

        public Option getOption() {
            return option;
        }
    }

    /** Thrown for an option that was not registered. */
    public static class UnknownOptionException extends Exception {
        private final String optionName;

        UnknownOptionException(String optionName) {
            super("Unknown option '" + optionName + "'");
            this.optionName = optionName;
        }

        public String getOptionName() {
            return optionName;
        }
    }

    private final Map<String, Option> options = new HashMap<String, Option>();
    private final Map<Option, String> values = new HashMap<Option, String>();

    public void addStringOption(String shortForm, String longForm, boolean takesArgs) {
        Option option = new Option(shortForm, takesArgs);
        options.put(shortForm, option);
        options.put(longForm, option);
    }

    /**
     * Reads -word or --word options. An option that takes a value takes the next token unless there
     * is none or it starts with '-'; its value is then the empty string. A flag's value is "".
     */
    public void parse(String[] args) throws IllegalOptionValueException, UnknownOptionException {
        values.clear();
        Option last = null;
        for (int i = 0; i < args.length; i++) {
            String token = args[i];
            // A word that is not an option throws here, while the published jargs parser keeps
            // such words as remaining arguments.
            if (!token.startsWith("-")) {
                if (last == null) throw new UnknownOptionException(token);
                throw new IllegalOptionValueException(last, token);
            }
            // Either prefix looks up either name here; in the published jargs a single dash goes
            // with the short form and a double dash with the long form.
            Option option = options.get(token.startsWith("--") ? token.substring(2) : token.substring(1));
            if (option == null) throw new UnknownOptionException(token);
            String value = "";
            if (option.takesArgs && i + 1 < args.length && !args[i + 1].startsWith("-")) {
                value = args[++i];
            }
            values.put(option, value);
            last = option;
        }
    }

    public boolean containsOption(String name) {
        Option option = options.get(name);
        return option != null && values.containsKey(option);
    }

    /** The option's value, or null when it was not given. */
    public String getStringValue(String name) {
        Option option = options.get(name);
        return option == null ? null : values.get(option);
    }
}
